/*
 * Runs one automatic battle between the player's saved photo and an opponent picture, then hands
 * the outcome to Battle_result. onCreate decodes the player photo, reads both sides' stats from
 * the launching intent and derives per-hit multipliers from level, attack, defence and the cyclic
 * attribute affinity. It then styles and sizes the views and starts a CountDownTimer. That timer
 * walks a four-phase cycle, one phase per tick: player attacks, opponent loses HP, opponent
 * attacks, player loses HP. It keeps both running HP values in its own fields until one side
 * reaches zero and setIntent launches the result screen. onPause cancels the timer, and onResume,
 * or the unlock receiver when the screen is locked, starts it again.
 */
package jp.co.cyvabex.photofight;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inherits from ExtActivity the fields keyguard, isScreenLock and changeActivity and the sound
 * methods battleSe01, startSe3, startBattleBgm, stopBattleBgm and stopBgm, none of which are
 * declared here.
 */
public class Battle extends ExtActivity{

    /**
     * View references filled in once by setView; onCreate and onWindowLayout dereference them, so
     * setView has to run before either touches a view.
     */
    ImageView bg,s_bg,player_photo_bg,player_photo,player_frame;
    ImageView app_photo_bg,app_photo,app_hp_meter,player_hp_meter,app_hp_frame,player_hp_frame,app_frame;
    ImageView player_value_frame,app_value_frame,vs;
    /**
     * fl_play and fl_app wrap the player's and the opponent's side; the timer plays the attack
     * animation on the attacker's container and the hit animation on the defender's.
     */
    FrameLayout fl,fl_play,fl_app;

    Intent intent2;
    TextView value_txt,app_value_txt;
	WebView webview;

    // インテントから取得
    int APP_COLOR;
    /**
     * Opponent's full HP from the intent; it stays fixed and is the denominator of the opponent
     * meter's scale, so the bar shows remaining HP over this value.
     */
    int APP_HP;
    int APP_STR;
    int APP_VIT;
    /**
     * Level strings for the opponent and (LV) the player; both go through Integer.parseInt in
     * onCreate and onWindowLayout, so they must hold decimal integers.
     */
    String APP_LV;
    String APP_ATTRIBUTE;
    String LV;
    int getWidth,getHeight;
    /**
     * Screen width and height; every size and margin in onWindowLayout is a fraction of fl_x.
     */
    int fl_x,fl_y;
    /**
     * Player attribute index, 0 to 2 like APP_COLOR; it picks the drawables and, with APP_COLOR,
     * the affinity branch.
     */
    int frame_color;
    /**
     * Player's full HP, fixed for the battle and used like APP_HP as the player meter's
     * denominator.
     */
    int HP;
    int STR;
    int VIT;
    /**
     * Number from the file_name extra that selects extra multipliers applied after the affinity
     * formulas; 0 applies none.
     */
    int PC_file_name;
    int score;
    long ID;

    // インテントを送る際に使う
    String ATTRIBUTE;

    /**
     * Per-hit base multipliers for the player (PAR) and the opponent (APP_PAR), set once in
     * onCreate; each hit's damage is this value times a random factor from 850 up to just under
     * 1850.
     */
    double PAR;
    double APP_PAR;

	int cd_tmp;
    /**
     * Battle timer created in onCreate; onPause, onResume and the unlock receiver cancel and start
     * this one instance.
     */
    CountDownTimer CD;

    InputStream input = null;
    /**
     * Drawable resource id of the opponent's picture, decoded in onCreate and passed on to the
     * result screen.
     */
    int getPC_photo;
    Bitmap bitmap_player;
    int turn = 0;
    /**
     * Battle phase read and written by the timer: 1 player attacks, 2 opponent takes damage, 3
     * opponent attacks, 4 player takes damage, then back to 1. It starts at 0, which matches no
     * phase.
     */
    int count_num = 0;

    /**
     * One-shot flag that moves count_num from 0 to 1 on the first tick; after that it stays false.
     */
    boolean countDown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battle);
        Intent intent = this.getIntent();


        // Reads the player's photo from the app's private files. It is decoded here, before
        // setView, because setView puts bitmap_player into player_photo.
        try {
            input = openFileInput("photoimage.png");
        } catch (FileNotFoundException e) {

        }

        bitmap_player = BitmapFactory.decodeStream(input, null , null);
        try {
            input.close();
        } catch (IOException e) {
        }
        getWidth = bitmap_player.getWidth();
        getHeight = bitmap_player.getHeight();

      //カラー
        frame_color = intent.getIntExtra("color",0);

        //HP
        HP = intent.getIntExtra("HP",300);

        //攻撃力
        STR = intent.getIntExtra("STR",200);

        //防御力
        VIT = intent.getIntExtra("VIT",100);

        //LV
        LV = intent.getStringExtra("LV");

        //相手の写真の画像
        getPC_photo = intent.getIntExtra("PC_PHOTO", 0);

        //相手のカラー
        APP_COLOR = intent.getIntExtra("APP_COLOR",0);

        //HP
        APP_HP = intent.getIntExtra("APP_HP", 200);

        //攻撃力
        APP_STR = intent.getIntExtra("APP_STR", 100);

        //防御力
        APP_VIT = intent.getIntExtra("APP_VIT",100);

        //LV
        APP_LV = intent.getStringExtra("APP_LV");

        // With the default 0 none of the file_name special cases below apply, since each needs 1,
        // 2 or a nonzero multiple of 13.
        PC_file_name = intent.getIntExtra("file_name",0);
        score = intent.getIntExtra("SCORE",0);

        ID = intent.getLongExtra("ID",0L);
        // Must run after the bitmap is decoded and before the attribute switches and
        // onWindowLayout below, which use the views it looks up.
        setView();

        //画面サイズ取得
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Init init = new Init();


                // size.x and size.y are read right after this as the screen width and height.
                init.overrideGetSize(disp, size);


        fl_x = size.x;
        fl_y = size.y;

        // Adding 3 keeps the result in 0..2 when the difference is negative. Example: player 0 and
        // opponent 1 give (0-1+3)%3 = 2, the player-favoured branch; player 1 and opponent 0 give
        // 1, the opponent-favoured one; equal indices give 0.
        int affinity = ((frame_color-APP_COLOR)+3)%3;


        if(affinity == 0){
            //算出
            PAR = ((((Integer.parseInt(LV))*2/5+2)*1*STR/(APP_VIT*0.8))/50)+2;
            APP_PAR = ((((Integer.parseInt(APP_LV))*2/5+2)*1*APP_STR/(VIT*0.8))/50)+2;

            // Special cases are tested in this order, so 1 and 2 never reach the multiple-of-13
            // test. File 1 triples the opponent; file 2 sets the player to a fixed 0.7 and raises
            // the opponent by a fifth.
            if(PC_file_name == 1){
            	APP_PAR = APP_PAR*3;
            }else if(PC_file_name == 2 ){
            	PAR = 0.7;
            	APP_PAR = APP_PAR*1.2;
            }else if(PC_file_name != 0 && PC_file_name%13 == 0){
            		APP_PAR = APP_PAR*1.2;
            }

        }else if(affinity == 1){
            //算出
            PAR = ((((Integer.parseInt(LV))*2/5+2)*0.5*STR/(APP_VIT*0.8))/50)+2;
            // Affinity 1 weakens the player (factor 0.5) and strengthens the opponent (factor 1.5,
            // base 3). With the example stats the player gets 6*0.5*200/80/50+2 = 2.15.
            APP_PAR = ((((Integer.parseInt(APP_LV))*2/5+2)*1.5*APP_STR/(VIT*0.8))/50)+3;

            if(PC_file_name == 1){
            	APP_PAR = APP_PAR*3;
            }else if(PC_file_name == 2 ){
            	// File 2 here fixes the player's multiplier at 0.5 instead of 0.7.
            	PAR = 0.5;
            	APP_PAR = APP_PAR*1.2;
            }else if(PC_file_name != 0 && PC_file_name%13 == 0){
            		APP_PAR = APP_PAR*1.2;
            }
        }else{
            //算出
            PAR = (int)(((((Integer.parseInt(LV))*2/5+2)*1.5*STR/(APP_VIT*0.8))/50)+3);
            // Affinity 2 favours the player, and the int cast truncates both results: the example
            // stats give 6*1.5*200/80/50+3 = 3.45, stored as 3.0.
            APP_PAR = (int)(((((Integer.parseInt(APP_LV))*2/5+2)*0.5*APP_STR/(VIT*0.8))/50)+2);

            if(PC_file_name == 1){
            	APP_PAR = APP_PAR*3;
            }else if(PC_file_name == 2 ){
            	// In this branch file 2 divides the player's multiplier by 3 instead of replacing
            	// it, so 3.0 becomes 1.0.
            	PAR = PAR/3;
            	APP_PAR = APP_PAR*1.2;
            }else if(PC_file_name != 0 && PC_file_name%13 == 0){
            		APP_PAR = APP_PAR*1.2;
            }
        }


        Resources res = this.getResources();
        Bitmap bitmap_res = BitmapFactory.decodeResource(res,getPC_photo);

        //写真を貼付 相手
        app_photo.setImageBitmap(bitmap_res);


        // Indices 0, 1 and 2 map to the attributes グー, チョキ and パー, each with its own frame,
        // background, meter and stat-box drawables. Any other value matches no case and leaves
        // ATTRIBUTE null, which the stat text then prints as "null".
        switch(frame_color){
        case 0:
            ATTRIBUTE = "グー";
            player_photo_bg.setImageResource(R.drawable.c_g_bg);
    		player_frame.setImageResource(R.drawable.c_g);
    		player_hp_meter.setBackgroundResource(R.drawable.p_g_r02);
    		player_hp_frame.setImageResource(R.drawable.p_g_r);
    		player_value_frame.setImageResource(R.drawable.p_s_r);
            break;
        case 1:
            ATTRIBUTE = "チョキ";
            player_frame.setImageResource(R.drawable.c_c);
            player_photo_bg.setImageResource(R.drawable.c_c_bg);
    		player_hp_meter.setBackgroundResource(R.drawable.p_g_g02);
    		player_hp_frame.setImageResource(R.drawable.p_g_g);
    		player_value_frame.setImageResource(R.drawable.p_s_g);
            break;
        case 2:
            ATTRIBUTE = "パー";
            player_frame.setImageResource(R.drawable.c_p);
            player_photo_bg.setImageResource(R.drawable.c_p_bg);
    		player_hp_meter.setBackgroundResource(R.drawable.p_g_b02);
    		player_hp_frame.setImageResource(R.drawable.p_g_b);
    		player_value_frame.setImageResource(R.drawable.p_s_b);
            break;
        }
        // Same mapping for the opponent side; the APP_ATTRIBUTE set here is also sent on to the
        // result screen.
        switch(APP_COLOR){
        case 0:
            APP_ATTRIBUTE = "グー";
            app_photo_bg.setImageResource(R.drawable.c_g_bg);
    		app_frame.setImageResource(R.drawable.c_g);
    		app_hp_meter.setBackgroundResource(R.drawable.p_g_r02);
    		app_hp_frame.setImageResource(R.drawable.p_g_r);
    		app_value_frame.setImageResource(R.drawable.p_s_r);
            break;
        case 1:
            APP_ATTRIBUTE = "チョキ";
            app_frame.setImageResource(R.drawable.c_c);
            app_photo_bg.setImageResource(R.drawable.c_c_bg);
    		app_hp_meter.setBackgroundResource(R.drawable.p_g_g02);
    		app_hp_frame.setImageResource(R.drawable.p_g_g);
    		app_value_frame.setImageResource(R.drawable.p_s_g);
            break;
        case 2:
            APP_ATTRIBUTE = "パー";
            app_frame.setImageResource(R.drawable.c_p);
            app_photo_bg.setImageResource(R.drawable.c_p_bg);
    		app_hp_meter.setBackgroundResource(R.drawable.p_g_b02);
    		app_hp_frame.setImageResource(R.drawable.p_g_b);
    		app_value_frame.setImageResource(R.drawable.p_s_b);
            break;
        }
        // Placed after both switches and after fl_x is set, since the stat text it writes uses
        // ATTRIBUTE, APP_ATTRIBUTE and the screen width.
        onWindowLayout();
        countDown= true;
        // Ticks every 800 ms for 40 s, about 50 ticks. The first tick only moves count_num from 0
        // to 1; each later tick runs one phase, so a full exchange of blows takes four ticks, 3.2
        // s.
        CD = new CountDownTimer(40000, 800) {
            // Damage rolled in an attack phase and applied in the following hit phase.
            int PAR_TMP;
            int APP_PAR_TMP;
            // Current meter widths as fractions of full HP; each shrink animation starts from the
            // stored value, so the bar continues from where the previous one stopped.
            float APP_HP_SCALE = 1f;
            float HP_SCALE = 1f;
            //当人のHP
            float HP_TMP = HP;
            //相手のHP
            float APP_HP_TMP = APP_HP;
            // Cleared on the first knockout so no later tick starts the result screen again or
            // runs another phase.
            boolean end = true;

        	// Left empty: once 40 s of ticks have run, no further phase happens until CD.start()
        	// is called again.
        	public void onFinish() {
        	}

        	public void onTick(long millisUntilFinished) {

        		//ゲームオーバーだった場合
        		if(APP_HP_TMP <= 0 && end){
                    // The knockout checks run before any phase, so a side taken to 0 in phase 2 or
                    // 4 is acted on at the next tick, 800 ms later, after its 400 ms meter
                    // animation has finished.
                    end = false;
                    setIntent("player");
        		}else if(HP_TMP <= 0 && end){
                    end = false;
                    setIntent("pc");
        		}else if(count_num == 1 && end){

        		    //プレイヤー攻撃音
        		    battleSe01();
            	    Animation anim = AnimationUtils.loadAnimation(Battle.this, R.anim.battle_anim01);
            	    anim.setFillAfter(true);// アニメーション終了後そのまま
            	    anim.setFillEnabled(true);// アニメーション終了後そのまま
            	    fl_play.startAnimation(anim);
            	    // Math.random() is in [0, 1), so the factor runs from 85 to just under 185
            	    // and, times 10, from 850 to under 1850. With PAR 2.3 the cast gives 1955 up
            	    // to 4254.
            	    PAR_TMP = (int)(PAR*((Math.random()*100+85))*10);

                    count_num = 2;
        		}else if(count_num == 2 && end){
            	    Animation anim02 = AnimationUtils.loadAnimation(Battle.this, R.anim.battle_anim02);
            	    fl_app.startAnimation(anim02);

            	    // The clamp below keeps HP at 0 rather than negative, so the meter scale never
            	    // drops below zero.
            	    APP_HP_TMP = APP_HP_TMP - PAR_TMP;
            		if(APP_HP_TMP < 0){
            			APP_HP_TMP = 0;
                	}
                    // ゲージ加工
                    ScaleAnimation scaleAnimation_hp
                        = new ScaleAnimation(APP_HP_SCALE, APP_HP_SCALE = APP_HP_TMP/APP_HP, 1, 1, 1, 0);
                    // The second constructor argument assigns before it is passed, so the
                    // animation runs from the old fraction to the new one, which is kept for next
                    // time. Example: APP_HP 200 with 150 left runs 1.0 to 0.75. Pivot type 1 with
                    // value 0 scales about the view's own left edge.
                    scaleAnimation_hp.setDuration(400);
                    scaleAnimation_hp.setFillAfter(true);// アニメーション終了後そのまま
                    scaleAnimation_hp.setFillEnabled(true);// アニメーション終了後そのまま

                    app_hp_meter.startAnimation(scaleAnimation_hp);

                    count_num = 3;

        		}else if(count_num == 3 && end){

    		    	battleSe01();

            	    Animation anim04 = AnimationUtils.loadAnimation(Battle.this, R.anim.battle_anim04);
            	    anim04.setFillAfter(true);// アニメーション終了後そのまま
            	    anim04.setFillEnabled(true);// アニメーション終了後そのまま
            	    fl_app.startAnimation(anim04);

                    // Same roll as phase 1, using the opponent's multiplier.
                    APP_PAR_TMP = (int)(APP_PAR*((Math.random()*100+85))*10);

                    count_num = 4;
        		}else if(count_num == 4 && end){

        	    	Animation anim02 = AnimationUtils.loadAnimation(Battle.this, R.anim.battle_anim02);
            	    fl_play.startAnimation(anim02);

            	    // Mirrors phase 2 for the player: HP_TMP drops by the opponent's roll, is
            	    // clamped at 0, and HP_SCALE becomes HP_TMP/HP.
            	    HP_TMP = HP_TMP - APP_PAR_TMP;
            		if(HP_TMP < 0){
            			HP_TMP = 0;
                	}
                    // ゲージ加工
                    ScaleAnimation scaleAnimation
                            = new ScaleAnimation(HP_SCALE, HP_SCALE = HP_TMP/HP, 1, 1, 1, 0);
                        scaleAnimation.setDuration(400);
                        scaleAnimation.setFillAfter(true);// アニメーション終了後そのまま
                        scaleAnimation.setFillEnabled(true);// アニメーション終了後そのまま

                        player_hp_meter.startAnimation(scaleAnimation);

                    // Returning to 1 closes the round; the next tick first checks for a knockout
                    // and then starts the player's next attack.
                    count_num = 1;
        		}
        		// Runs after the phase code, so on the very first tick no phase fires and
        		// count_num only goes from 0 to 1.
        		if(countDown == true){
        			count_num++;
        			countDown = false;
        		}
        	}
        }.start();
	    
		new AdsViewHandler(this,false);
	    AdsViewHandler.startBottomView();
    }


    /**
     * Looks up every view, shows the decoded player photo and sets up the web view; needs
     * bitmap_player decoded first.
     */
    public void setView() {
    	fl = (FrameLayout)findViewById(R.id.fl);
    	fl_play = (FrameLayout)findViewById(R.id.fl_play);
    	fl_app = (FrameLayout)findViewById(R.id.fl_app);
    	bg = (ImageView)findViewById(R.id.bg);
    	s_bg = (ImageView)findViewById(R.id.s_bg);
    	player_photo_bg = (ImageView)findViewById(R.id.player_photo_bg);
    	player_photo = (ImageView)findViewById(R.id.player_photo);
    	player_photo.setImageBitmap(bitmap_player);
    	player_frame = (ImageView)findViewById(R.id.player_frame);
    	player_hp_frame = (ImageView)findViewById(R.id.player_hp_frame);
    	player_hp_meter = (ImageView)findViewById(R.id.player_hp_meter);
    	player_value_frame = (ImageView)findViewById(R.id.player_value_frame);
    	app_photo_bg = (ImageView)findViewById(R.id.app_photo_bg);
    	app_photo = (ImageView)findViewById(R.id.app_photo);
    	app_frame = (ImageView)findViewById(R.id.app_frame);
    	app_hp_frame = (ImageView)findViewById(R.id.app_hp_frame);
    	app_hp_meter = (ImageView)findViewById(R.id.app_hp_meter);
    	app_value_frame = (ImageView)findViewById(R.id.app_value_frame);
    	vs = (ImageView)findViewById(R.id.vs);
        value_txt = (TextView)findViewById(R.id.value_txt);
        app_value_txt = (TextView)findViewById(R.id.app_value_txt);

		// webviewの設定
		webview = (WebView) findViewById(R.id.webview);
		// Overview mode with a wide viewport fits the page to the view's width; JavaScript is on
		// and the cache is bypassed, so each load fetches the page again.
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// An initial zoom is set only on API level 10 and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			webview.setInitialScale(1000);
		}
		// With no connection the web view is removed from layout entirely rather than left blank.
		if (Init.isConnected(getApplicationContext())) {
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		} else {
			webview.setVisibility(View.GONE);
		}
    }


    /**
     * Plays a sound effect through startSe3 and does nothing else.
     */
    public void on_click(View v){
    	startSe3();
    }


	//画面がほかからアクティブになる時
	public void onResume(){
	    super.onResume();

        // Stops any other music before battle music is started below or by the unlock receiver.
        stopBgm();

	    keyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	    // While the keyguard is up, music and the timer wait for ACTION_USER_PRESENT instead of
	    // starting now.
	    isScreenLock = keyguard.inKeyguardRestrictedInputMode();

	    //ロック中の場合
	    if (isScreenLock){
	    	//ロック解除時に再生するよう受信登録
			IntentFilter  filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
			// The receiver is the single UnLockReceiver instance, which onPause unregisters again
			// if it is still registered.
			registerReceiver(receiver,filter);
	    }else{
	    	startBattleBgm();
	    	// A timer cancelled in onPause continues from its stored HP and phase when started
	    	// here. Cancelling first stops the chain that onCreate started, so only one runs.
	    	CD.cancel();
	    	CD.start();
	    }
	}


	//画面が別画面に遷移する時
	public void onPause(){
		super.onPause();
		stopBattleBgm();
		// Cancelling stops ticks while the screen is hidden. onResume starts the timer again, or
		// registers the unlock receiver again while the screen is still locked.
		CD.cancel();
		// The receiver is registered only when onResume found the screen locked, and
		// UnLockReceiver removes it after unlock, so it is often not registered here;
		// unregisterReceiver then throws IllegalArgumentException, which is swallowed.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}


	//画面が閉じられる時
	public void onDestroy(){
		super.onDestroy();
		// Drops the timer reference; in the normal lifecycle onPause has already cancelled it.
		CD = null;
	}


	//結果画面へ遷移させる
    public void setIntent(String result_flag){
        //アクティビティを呼び出す側の記述
        intent2 = new Intent(this, Battle_result.class);
        // This takes a String, so it overloads Activity.setIntent(Intent) rather than replacing
        // it. result_flag is "player" when the opponent's HP ran out and "pc" when the player's
        // did; stats and identifiers are copied so the result screen receives them.
        intent2.putExtra("result", result_flag);
        intent2.putExtra("color", frame_color);
        intent2.putExtra("HP", HP);
        intent2.putExtra("STR", STR);
        intent2.putExtra("VIT", VIT);
        intent2.putExtra("LV",  LV);
        intent2.putExtra("ID",  ID);
        intent2.putExtra("PC_PHOTO", getPC_photo);

        intent2.putExtra("APP_ATTRIBUTE",  APP_ATTRIBUTE);
        intent2.putExtra("APP_COLOR",  APP_COLOR);
        intent2.putExtra("APP_HP",  APP_HP);
        intent2.putExtra("APP_STR", APP_STR);
        intent2.putExtra("APP_VIT", APP_VIT);
        intent2.putExtra("APP_LV",  APP_LV);
        intent2.putExtra("SCORE",  score);
        intent2.putExtra("file_name",  PC_file_name);
		stopBattleBgm();
	    //自らが閉じられる時に音楽を削除しないようにする
	    changeActivity = true;
        // finish() removes this screen once the result screen is launched, and leaving it runs
        // onPause, which cancels the timer so no further ticks fire.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }


    //オブジェクトの大きさを変更する処理
    public void onWindowLayout() {

        // 背景調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        FrameLayout.LayoutParams hw_lp =
        new FrameLayout.LayoutParams(fl_x,fl_y*2);
        // Gravityの指定
        hw_lp.gravity = Gravity.CENTER;
        // 画像に適用する
        bg.setLayoutParams(hw_lp);


        // 背景調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        int w = (int)(fl_x*0.871);
        int h = (int)(fl_x*1.315);
        int m_zero = 0;
        int m_left = 0;
        int m_top = 0;
        int m_right = 0;
        // s_bg gets a full-width box twice the screen height, centred and lifted by a bottom
        // margin of 0.128 of the width.
        int m_bottom = (int)(fl_x*0.128);
        FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(fl_x,fl_y*2);
        // Gravityの指定
        lp.gravity = Gravity.CENTER;
        // マージンの指定
        lp.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        s_bg.setLayoutParams(lp);


        // 写真調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.399);
        // With centre gravity FrameLayout centres the child, then shifts it by left minus right
        // margin and by top minus bottom margin. For fl_x 1080 the photo box is 430 by 584; the
        // right margin of 270 moves the player's side 270 px left of centre and the bottom margin
        // of 210 lifts it 210 px.
        h = (int)(fl_x*0.541);
        m_zero = 0;
        m_left = 0;
        m_top = 0;
        m_right = (int)(fl_x*0.250);
        m_bottom = (int)(fl_x*0.195);
        FrameLayout.LayoutParams pl_photo_bg =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_photo_bg.gravity = Gravity.CENTER;
        // マージンの指定
        pl_photo_bg.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        player_photo_bg.setLayoutParams(pl_photo_bg);


        // 写真調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.399);
        h = (int)(fl_x*0.541);
        // The opponent's side uses a left margin instead, moving it right of centre by about as
        // much as the player's side moves left.
        m_left = (int)(fl_x*0.259);
        m_top = 0;
        m_zero = 0;
        m_right = 0;
        m_bottom = (int)(fl_x*0.195);
        FrameLayout.LayoutParams pc_photo_bg =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pc_photo_bg.gravity = Gravity.CENTER;
        // マージンの指定
        pc_photo_bg.setMargins(m_left, m_top, m_zero, m_bottom);
        // 画像に適用する
        app_photo_bg.setLayoutParams(pc_photo_bg);

        // 写真調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.399);
        h = (int)(fl_x*0.541);
        m_zero = 0;
        m_left = 0;
        m_top = 0;
        m_right = (int)(fl_x*0.250);
        m_bottom = (int)(fl_x*0.195);
        FrameLayout.LayoutParams pl_photo =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_photo.gravity = Gravity.CENTER;
        // マージンの指定
        pl_photo.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        player_photo.setLayoutParams(pl_photo);

        // 写真調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.399);
        h = (int)(fl_x*0.541);
        m_left = (int)(fl_x*0.254);
        m_top = 0;
        m_zero = 0;
        m_right = 0;
        m_bottom = (int)(fl_x*0.195);
        FrameLayout.LayoutParams pc_photo =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pc_photo.gravity = Gravity.CENTER;
        // マージンの指定
        pc_photo.setMargins(m_left, m_top, m_zero, m_bottom);
        // 画像に適用する
        app_photo.setLayoutParams(pc_photo);
        app_photo.setVisibility(View.VISIBLE);

        // mainFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.420);
        h = (int)(fl_x*0.559);
        m_zero = 0;
        m_left = 0;
        m_top = 0;
        // Frames are a little larger than the photos (0.420 by 0.559 of the width) and lifted
        // slightly less, so they extend past the photo on every side.
        m_right = (int)(fl_x*0.244);
        m_bottom = (int)(fl_x*0.190);
        FrameLayout.LayoutParams pl_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_frame.gravity = Gravity.CENTER;
        // マージンの指定
        pl_frame.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        player_frame.setLayoutParams(pl_frame);
        player_frame.setVisibility(View.VISIBLE);

        // mainFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.420);
        h = (int)(fl_x*0.559);
        m_left = (int)(fl_x*0.259);
        m_top = 0;
        m_zero = 0;
        m_right = 0;
        m_bottom = (int)(fl_x*0.190);
        FrameLayout.LayoutParams ap_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        ap_frame.gravity = Gravity.CENTER;
        // マージンの指定
        ap_frame.setMargins(m_left, m_top, m_zero, m_bottom);
        // 画像に適用する
        app_frame.setLayoutParams(ap_frame);
        app_frame.setVisibility(View.VISIBLE);

        // hpFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.098);
        m_zero = 0;
        m_left = 0;
        // A top margin pushes the HP frames below centre, under the photos.
        m_top = (int)(fl_x*0.140);
        m_right = (int)(fl_x*0.250);
        m_bottom = 0;
        FrameLayout.LayoutParams pl_hp_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_hp_frame.gravity = Gravity.CENTER;
        // マージンの指定
        pl_hp_frame.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        player_hp_frame.setLayoutParams(pl_hp_frame);
        player_hp_frame.setVisibility(View.VISIBLE);

        // hpFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.098);
        m_left = (int)(fl_x*0.259);
        m_top = (int)(fl_x*0.140);
        m_right = 0;
        m_bottom = 0;
        FrameLayout.LayoutParams pc_hp_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pc_hp_frame.gravity = Gravity.CENTER;
        // マージンの指定
        pc_hp_frame.setMargins(m_left, m_top, m_right, m_bottom);
        // 画像に適用する
        app_hp_frame.setLayoutParams(pc_hp_frame);
        app_hp_frame.setVisibility(View.VISIBLE);

        // hpMeter調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.370);
        h = (int)(fl_x*0.045);
        m_zero = 0;
        // The player meter is left-aligned, so its left margin is measured from the screen's left
        // edge, and its shrink animation pivots on that same side.
        m_left = (int)(fl_x*0.0653);
        m_top = (int)(fl_x*0.139);
        m_right = 0;
        m_bottom = 0;
        FrameLayout.LayoutParams pl_hp_meter =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_hp_meter.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // マージンの指定
        pl_hp_meter.setMargins(m_left, m_top, m_right, m_bottom);
        // 画像に適用する
        player_hp_meter.setLayoutParams(pl_hp_meter);
        player_hp_meter.setVisibility(View.VISIBLE);



        // hpMeter調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.370);
        h = (int)(fl_x*0.045);
        m_left = 0;
        m_top = (int)(fl_x*0.139);
        // The opponent meter is right-aligned with a right margin, but its shrink animation still
        // pivots on the meter's own left edge.
        m_right = (int)(fl_x*0.058);
        m_bottom = 0;
        FrameLayout.LayoutParams pc_hp_meter =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pc_hp_meter.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // マージンの指定
        pc_hp_meter.setMargins(m_left, m_top, m_right, m_bottom);
        // 画像に適用する
        app_hp_meter.setLayoutParams(pc_hp_meter);
        app_hp_meter.setVisibility(View.VISIBLE);

        // valueFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.261);
        m_zero = 0;
        m_left = 0;
        // Stat boxes sit lower still, 0.327 of the width below centre, one on each side.
        m_top = (int)(fl_x*0.327);
        m_right = (int)(fl_x*0.250);
        m_bottom = 0;
        FrameLayout.LayoutParams pl_value_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pl_value_frame.gravity = Gravity.CENTER;
        // マージンの指定
        pl_value_frame.setMargins(m_zero, m_top, m_right, m_bottom);
        // 画像に適用する
        player_value_frame.setLayoutParams(pl_value_frame);
        player_value_frame.setVisibility(View.VISIBLE);

        // valueFlame調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.261);
        m_left = (int)(fl_x*0.259);
        m_top = (int)(fl_x*0.327);
        m_right = 0;
        m_bottom = 0;
        FrameLayout.LayoutParams pc_value_frame =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        pc_value_frame.gravity = Gravity.CENTER;
        // マージンの指定
        pc_value_frame.setMargins(m_left, m_top, m_right, m_bottom);
        // 画像に適用する
        app_value_frame.setLayoutParams(pc_value_frame);
        app_value_frame.setVisibility(View.VISIBLE);

        // vs画像調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.409);
        h = (int)(fl_x*0.254);
        m_zero = 0;
        // The vs image stays near the centre, nudged only by margins of 0.01 and 0.009 of the
        // width.
        m_left = (int)(fl_x*0.01);
        m_top = 0;
        m_right = 0;
        m_bottom = (int)(fl_x*0.009);
        FrameLayout.LayoutParams vs_img =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        vs_img.gravity = Gravity.CENTER;
        // マージンの指定
        vs_img.setMargins(m_left, m_zero, m_right, m_bottom);
        // 画像に適用する
        vs.setLayoutParams(vs_img);

        // 文字調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.261);
        m_zero = 0;
        m_left = 0;
        m_top = (int)(fl_x*0.327);
        // The player's stat text shares the size and top margin of player_value_frame but uses a
        // right margin of 0.220 instead of 0.250, so it sits slightly right of the box.
        m_right = (int)(fl_x*0.220);
        m_bottom = 0;
        FrameLayout.LayoutParams select_text =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        select_text.gravity = Gravity.CENTER;
        // マージンの指定
        select_text.setMargins(m_zero, m_top, m_right, m_bottom);
        // tvに適用する
        value_txt.setLayoutParams(select_text);
        float scale = getBaseContext().getResources().getDisplayMetrics().density;
        // Dividing by density and setting the size in dp cancels the density, so the text is 5% of
        // the screen width in pixels: fl_x 1080 at density 3 gives 18 dp, which is 54 px.
        value_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,(float)((fl_x*0.05)/scale));
        // %1$02d pads the level to two digits, so LV "5" shows as 05; ATTRIBUTE comes from the
        // attribute switch in onCreate.
        value_txt.setText("属　性："+ATTRIBUTE+"\n"+"Ｈ　Ｐ："+HP+"\n"
        		+"レベル：Lv."+String.format("%1$02d", Integer.parseInt(LV)));
        value_txt.setVisibility(View.VISIBLE);

        // 文字調整
        // LayoutParamsのインスタンスを生成
        // 幅と高さ
        w = (int)(fl_x*0.421);
        h = (int)(fl_x*0.261);
        // Mirrors the player's text with a left margin of 0.290, slightly larger than the opponent
        // box's 0.259.
        m_left = (int)(fl_x*0.290);
        m_top = (int)(fl_x*0.327);
        m_right = 0;
        m_bottom = 0;
        FrameLayout.LayoutParams app_value_text =
        new FrameLayout.LayoutParams(w,h);
        // Gravityの指定
        app_value_text.gravity = Gravity.CENTER;
        // マージンの指定
        app_value_text.setMargins(m_left, m_top, m_right, m_bottom);
        // tvに適用する
        app_value_txt.setLayoutParams(app_value_text);
        app_value_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,(float)((fl_x*0.05)/scale));
        app_value_txt.setText("属　性："+APP_ATTRIBUTE+"\n"+"Ｈ　Ｐ："+APP_HP+"\n"
        		+"レベル：Lv."+String.format("%1$02d", Integer.parseInt(APP_LV)));
        app_value_txt.setVisibility(View.VISIBLE);

    }

    /**
     * Fires on ACTION_USER_PRESENT after onResume has seen a locked screen, and then does the
     * music and timer start that onResume skipped.
     */
    private class UnLockReceiver extends BroadcastReceiver{
    	public void onReceive(Context context, Intent intent) {
    		stopBgm();
    		startBattleBgm();
    		CD.cancel();
    		CD.start();
    		// Unregisters itself so a later unlock does not restart the battle; onPause's own
    		// unregister then lands in its catch.
    		unregisterReceiver(receiver);
    	}
    }
    /**
     * One instance shared by registerReceiver and both unregisterReceiver calls, which must
     * receive the same object.
     */
    private UnLockReceiver receiver = new UnLockReceiver();
}
