/*
 * Shows the outcome of one battle between the player's photo and the computer's picture, then lets
 * the user share the result, retry or go home. onCreate binds the views (setView), sizes them from
 * the screen (onWindowLayout), reads the player photo from private storage and both fighters'
 * stats from the launching intent. On a player win it merges the incremented score into a
 * five-slot ranking kept in SharedPreferences and image files. It then schedules a popup ad and
 * starts the banner, icon and cross-promotion ads, and on_click handles later taps;
 * onWindowFocusChanged and the dialog blocker share isWindowChange to hold back ad dialogs.
 */
package jp.co.cyvabex.photofight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.cyvabex.GifView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.imobile.android.AdIconView;
import jp.co.cyvabex.photofight.faceBook.FaceBookActivity;
import jp.live_aid.aid.AdController;

public class Battle_result extends ExtActivity{
	/**
	 * Set to 1 after the first stopBgm call in onResume, so later resumes of this screen leave the
	 * music alone.
	 */
	int stopBgmFlag = 0;
	int fl_x,fl_y;
	FrameLayout fl;
	String APP_LV,APP_ATTRIBUTE,LV,ATTRIBUTE;
	/**
	 * Which side won, where "player" means the user won; the default is replaced by the intent
	 * extra in onCreate, and on_click reads it again to choose the retry target.
	 */
	String result = "pc";
	ImageView bg,s_bg,player_photo_bg,player_photo,player_frame,app_photo_bg,app_photo,app_frame,player_win_bg,player_win,player_lose_bg,player_lose,pc_win,pc_win_bg,pc_lose,pc_lose_bg,fb_icon,line_icon,tw_icon;
	ImageView home,retry;
	ImageView hp_gauge_g;
	boolean keyBack;
	/**
	 * Player stats, the computer's stats (APP_*), the computer picture's drawable id (getPC_photo)
	 * and score come from the intent; retry forwards them unchanged except score, which a win has
	 * raised by one.
	 */
	int frame_color,HP, STR, VIT,APP_HP,APP_STR,APP_VIT,APP_COLOR,getPC_photo,PC_file_name,score;
	long ID;
	WebView webview;
	int getWidth,getHeight;
	Bitmap bitmap_player;
	/**
	 * Stream field reused for every private-file read in onCreate; each read closes it again.
	 */
	InputStream input = null;
	private GifView _crBtn;
	private AdController _adController;
	/**
	 * Posts the delayed popup-ad request; onDestroy removes whatever it still holds.
	 */
	private Handler handlerTimer;

	@Override
	public void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
				
		// setView must follow setContentView because it looks the views up in this layout, and
		// onWindowLayout needs both those views and fl_x/fl_y, hence this order.
		setContentView(R.layout.battle_result);
				
		setView();
		
		Display disp = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		Init init = new Init();
		// Fills size with the display size; fl_x (the width) drives nearly every dimension in
		// onWindowLayout, while fl_y sizes only the two backgrounds.
		init.overrideGetSize(disp, size);
		fl_x = size.x;fl_y = size.y;
		
		onWindowLayout();
		
		Intent intent = getIntent();

		// The player's photo is read from this private file. A missing file leaves bitmap_player
		// null and the photo view empty.
		try {input = this.openFileInput("photoimage.png");
			bitmap_player = BitmapFactory.decodeStream(input,null,null);
			input.close();
		} catch (IOException e) {
		}
		player_photo.setImageBitmap(bitmap_player);
		if (bitmap_player != null) {
			getWidth = bitmap_player.getWidth();getHeight = bitmap_player.getHeight();
		}
		// Defaults apply when the caller omits an extra; LV and APP_LV stay null if absent, while
		// result must be supplied because equals is called on it below.
		frame_color = intent.getIntExtra("color",1);
		HP = intent.getIntExtra("HP",300);
		STR = intent.getIntExtra("STR",200);
		VIT = intent.getIntExtra("VIT",100);
		LV = intent.getStringExtra("LV");
		getPC_photo = intent.getIntExtra("PC_PHOTO",0);
		APP_COLOR = intent.getIntExtra("APP_COLOR", 0);
		APP_HP = intent.getIntExtra("APP_HP",200);
		APP_STR = intent.getIntExtra("APP_STR",100);
		APP_VIT = intent.getIntExtra("APP_VIT", 100);
		APP_LV = intent.getStringExtra("APP_LV");
		PC_file_name = intent.getIntExtra("file_name",0);
		score = intent.getIntExtra("SCORE", 0);
		ID = intent.getLongExtra("ID", 0);
		result = intent.getStringExtra("result");
		
		// The ranking is sent with the score as received, before a win adds one to it.
		Common.sendRanking(this, score);
		
		if(result.equals("player")){
			score ++;
			if(score > 0){
				SharedPreferences pref = getSharedPreferences("SCORE", MODE_PRIVATE);
		        SharedPreferences.Editor editor = pref.edit();
		        int tmp_score = score;
		        long ID_tmp = ID;
		        boolean ID_equal = false;
		        int ATTRIBUTE_tmp = frame_color;
		        int num;
		        Bitmap image_tmp = bitmap_player;
		        Bitmap image_tmp2 = null;
		        long ID_tmp2;
		        int ATTRIBUTE_tmp2;
		        String imageName;
		        FileOutputStream out = null;
		        
		        // Inserts the new score into the top-five table (clearN, IDN, frame_colorN for N =
		        // 1 to 5, plus image files), shifting lower entries down and dropping the fifth.
		        // Example with other IDs stored as 5, 3, 2, 0, 0 and a new 4: the table becomes 5,
		        // 4, 3, 2, 0. If this player's ID already held slot 2 with 3, the slot becomes 4
		        // and the loop stops, giving 5, 4, 2, 0, 0.
		        for (int i = 0; i < 5; i++) {
		        	num = pref.getInt("clear"+(i+1),0);//保存済みの順位
		        	ID_tmp2 = pref.getLong("ID"+(i+1), 0);
		        	// Once an iteration has seen the player's own ID, the next iteration breaks,
		        	// so the older entry for the same ID is overwritten rather than kept as a
		        	// duplicate.
		        	if(!ID_equal){
		        		if(ID == ID_tmp2){
		        			ID_equal = true;
		        		}
			        	// A slot never written yields -1 here, and that value is carried down like
			        	// any other.
			        	ATTRIBUTE_tmp2 = pref.getInt("frame_color"+(i+1), -1);
			        	image_tmp2 = null;
			        	
			        	// Ties place the incoming entry above the stored one; an empty slot reads
			        	// as 0 and so always accepts.
			        	if(tmp_score >= num){
			        		editor.putInt("clear"+(i+1), tmp_score);
			        		editor.putLong("ID"+(i+1), ID_tmp);
			        		editor.putInt("frame_color"+(i+1), ATTRIBUTE_tmp);
			            
			            	// The displaced entry becomes the value to insert into the next slot.
			            	tmp_score = num;
			            	ID_tmp = ID_tmp2;
			        		ATTRIBUTE_tmp = ATTRIBUTE_tmp2;
			            	try {
			            		// Slot i+1 keeps its image in image{i}.png; the old image is read
			            		// first so it can be carried down before the incoming image
			            		// overwrites the file.
			            		imageName = "image"+i+".png";
			            		input = openFileInput(imageName);
			            		image_tmp2 = BitmapFactory.decodeStream(input);
			            		input.close();
							} catch (IOException e) {
							}
			            	try {
			            		imageName = "image"+i+".png";
			            		out = openFileOutput(imageName, MODE_PRIVATE);
			            		// A null image_tmp makes this call throw; the catch below swallows
			            		// it and the loop continues.
			            		image_tmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			            	} catch (Exception e) {
			            	} finally {
			            		if (out != null) {
			            			try {
										out.close();
									} catch (IOException e) {
									}
			            			out = null;
			            		}
			            	}
				            // The displaced image moves on with its score to the next slot.
				            image_tmp = image_tmp2;
			        	}
		        	}else{
		        		break;
		        	}
				}
		        // All slot writes from the loop are saved together only here.
		        editor.commit();
			}
			startSe1();
			// After a win the retry button shows a different image, and on_click sends it to the
			// next battle.
			retry.setImageResource(R.drawable.i_saisen);
			player_win_bg.setVisibility(View.VISIBLE);player_win.setVisibility(View.VISIBLE);
			pc_lose_bg.setVisibility(View.VISIBLE);pc_lose.setVisibility(View.VISIBLE);
		}else{
			startSe2();
			player_lose_bg.setVisibility(View.VISIBLE);player_lose.setVisibility(View.VISIBLE);
			pc_win_bg.setVisibility(View.VISIBLE);pc_win.setVisibility(View.VISIBLE);
		}
		
		Resources res = getResources();//リソースを取得
		// getPC_photo is used as a drawable resource id for the computer's picture.
		Bitmap bitmap_app = BitmapFactory.decodeResource(res, getPC_photo);//リソースからBitmapを取得(jpegなどの通常の画像読み込みも可)
		app_photo.setImageBitmap(bitmap_app);
		
		// Values 0, 1 and 2 pick the frame and background drawables; any other value leaves
		// ATTRIBUTE null and the layout's own images in place.
		switch (frame_color) {
			case 0:
				ATTRIBUTE = "グー";
				player_photo_bg.setImageResource(R.drawable.c_g_bg);
				player_frame.setImageResource(R.drawable.c_g);
				break;
			case 1:
				ATTRIBUTE = "チョキ";
				player_frame.setImageResource(R.drawable.c_c);	
				player_photo_bg.setImageResource(R.drawable.c_c_bg);	
				break;
			case 2:
				ATTRIBUTE = "パー";
				player_frame.setImageResource(R.drawable.c_p);
				player_photo_bg.setImageResource(R.drawable.c_p_bg);
				break;
		}
		
		// Same mapping for the computer's side.
		switch (APP_COLOR) {
		case 0:
			APP_ATTRIBUTE = "グー";
			app_photo_bg.setImageResource(R.drawable.c_g_bg);
			app_frame.setImageResource(R.drawable.c_g);	
			break;
		case 1:
			APP_ATTRIBUTE = "チョキ";
			app_frame.setImageResource(R.drawable.c_c);
			app_photo_bg.setImageResource(R.drawable.c_c_bg);	
			break;
		case 2:
			APP_ATTRIBUTE = "パー";
			app_frame.setImageResource(R.drawable.c_p);	
			app_photo_bg.setImageResource(R.drawable.c_p_bg);	
			break;
		}
		
		// バナー広告
		new AdsViewHandler(this, false);
		AdsViewHandler.startBottomView();
		
		//aid広告
		setUpAidAdController();

	    // Preloading starts now so the image can be ready when the request fires 3000 ms later;
	    // that request can still be held back by the blocker set in setUpAidAdController.
	    _adController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
	    _adController.startPreloading();
	    handlerTimer = new Handler();
        handlerTimer.postDelayed( new Runnable(){
        	public void run(){
        	    _adController.showDialog(AdController.DialogType.ON_DEMAND);
        	    _adController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
        	}
        }, 3000 );
	    
	    AdsViewHandler.startGAView(Define.GA_VIEW_PLAYRESULT);

	    // Example: on a 1080-pixel-wide screen the button row gets a top margin of 514 pixels
	    // (1080 × 0.476, truncated).
	    int m_top = (int)(fl_x*0.476);
		FrameLayout.LayoutParams bottomBoxLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				bottomBoxLayout.setMargins(0, m_top, 0, 0);
				bottomBoxLayout.gravity = Gravity.CENTER;
		LinearLayout bottomBox = (LinearLayout) findViewById(R.id.bottom_box);
				bottomBox.setLayoutParams(bottomBoxLayout);
		
		//アドアイコン配置
    	int icon_width = (int)(75 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams ad_icon = new LinearLayout.LayoutParams(icon_width, icon_width);
        AdIconView ad = (AdIconView) findViewById(R.id.ad);
        ad.setLayoutParams(ad_icon);        
        
        ad.start();
		
		// アプリバージョン取得
		String mVername = getVersionName(this);
    	// クロスロードアイコンの表示
		String crossroad_image_url = "http://apps.example/img/image_show.php?appid=" + getString(R.string.appid) + "&v="
        							+ mVername + "&device=1" + "&tag=" + "1";

		ImageViewSet ivs = new ImageViewSet(crossroad_image_url);
		_tmpGifView = (GifView)findViewById(R.id.cr_icon);
		// A null result means no image view could be built from the URL; the static drawable is
		// then set on the same layout view, and the click listener is attached in both cases.
		_crBtn = ivs.GifImageViewGet(_tmpGifView);
		if (_crBtn == null) {
			_crBtn = _tmpGifView;
			_crBtn.setImageResource(R.drawable.kyuukei_blue);
		}
		_crBtn.setOnClickListener(crossroadButtonOnClickListener);
	}
	
	/**
	 * Binds every view field and configures the web view; it must run before onWindowLayout, which
	 * sets layout params on these fields.
	 */
	public void setView(){
		fl = (FrameLayout)findViewById(R.id.fl);
		bg = (ImageView)findViewById(R.id.bg);
		s_bg = (ImageView)findViewById(R.id.s_bg);
		player_photo_bg = (ImageView)findViewById(R.id.player_photo_bg);
		player_photo = (ImageView)findViewById(R.id.player_photo);
		player_frame = (ImageView)findViewById(R.id.player_frame);
		app_photo_bg = (ImageView)findViewById(R.id.app_photo_bg);
		app_photo = (ImageView)findViewById(R.id.app_photo);
		app_frame = (ImageView)findViewById(R.id.app_frame);
		player_win_bg = (ImageView)findViewById(R.id.player_win_bg);
		player_win = (ImageView)findViewById(R.id.player_win);
		player_lose_bg = (ImageView)findViewById(R.id.player_lose_bg);
		player_lose = (ImageView)findViewById(R.id.player_lose);
		pc_win_bg = (ImageView)findViewById(R.id.pc_win_bg);
		pc_win = (ImageView)findViewById(R.id.pc_win);
		pc_lose_bg = (ImageView)findViewById(R.id.pc_lose_bg);
		pc_lose = (ImageView)findViewById(R.id.pc_lose);
		fb_icon = (ImageView)findViewById(R.id.fb_icon);
		line_icon = (ImageView)findViewById(R.id.line_icon);
		tw_icon = (ImageView)findViewById(R.id.tw_icon);
		home = (ImageView)findViewById(R.id.home);
		retry = (ImageView)findViewById(R.id.retry);
		webview = (WebView)findViewById(R.id.webview);
		// Wide viewport with overview mode fits the page to the view width; with caching off the
		// page is fetched from the network on each load.
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//10以下の端末時用
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			webview.setInitialScale(1000);
		}
		// Without a connection the web view is removed from the layout instead of loading.
		if(Init.isConnected(getApplicationContext())) {
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		}else{
			webview.setVisibility(View.GONE);
		}
	}
	
	public void onDestroy(){
		// The popup must not be shown on a destroyed screen.
		handlerTimer.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	public void onResume(){
		super.onResume();		
		// stopBgm runs at most once per instance, and only while effect_set is true.
		if((effect_set)&&(stopBgmFlag == 0)){
			stopBgm();stopBgmFlag = 1;
		}
	}

	/**
	 * One click handler for every button, dispatching on the view id; the click sound plays first
	 * for every id, including ids no branch handles.
	 */
	public void on_click(View v){
		String share_url = getString(R.string.sns_url); // シェア用のURL
    	
		// Every share link carries the app id; each service then appends its own k tag.
		share_url = share_url + "?appid=" + getString(R.string.appid);

		startSe3();

		if(v.getId() == R.id.fb_icon) {
			// facebook連携
			// Google Analytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_PLAYRESULT, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_PLAYRESULT_FACEBOOK_BTN);

			String shareMessage ="【対決！フォトファイト！】今回の記録：" + score + "連勝したよ！　" + 
								share_url + "&k=fb #対決フォトファイト #サンプルスタジオ\u202c";
			 Log.d("facebook連携","shareMessage"+shareMessage);
			 Intent faceBookIntent = new Intent(this,FaceBookActivity.class);
			 faceBookIntent.putExtra("shareMessage", shareMessage);
			 startActivity(faceBookIntent);
		} else if(v.getId() == R.id.line_icon) {
			// line連携
			// Google Analytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_PLAYRESULT, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_PLAYRESULT_LINE_BTN);
			try {
				 // Tries the app's URI scheme first; if no activity handles it, startActivity
				 // throws and the web URL below is opened instead. The & before k is written as
				 // %26 so it stays inside the message text instead of starting a new parameter.
				 Intent it = new Intent(Intent.ACTION_VIEW,
						 Uri.parse("line://msg/text/"+
								 "【対決！フォトファイト！】今回の記録：" + score + "連勝したよ！　" + 
								 share_url + "%26k=ln"));
				 startActivity(it);
			 } catch(Exception e) {
				 Intent it = new Intent(Intent.ACTION_VIEW,
						 Uri.parse("http://line.naver.jp/msg/text/"+
								 "【対決！フォトファイト！】今回の記録：" + score + "連勝したよ！　" + 
								 share_url + "%26k=ln"));
				 startActivity(it); 
			 }			
		} else if(v.getId() == R.id.tw_icon) {
			// twitter連携
			// Google Analytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_PLAYRESULT, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_PLAYRESULT_TWITTER_BTN);
			try {
				 // Same app-then-web fallback; %23 encodes the # of each hashtag so it is not read
				 // as a URI fragment.
				 Intent it = new Intent(Intent.ACTION_VIEW,
						 Uri.parse("twitter://post?message="+
								"【対決！フォトファイト！】今回の記録：" + score + "連勝したよ！　" + 
								share_url + "%26k=tw %23対決フォトファイト %23サンプルスタジオ\u202c"));
				 startActivity(it);
			} catch (Exception e) {
				 Intent it = new Intent(Intent.ACTION_VIEW,
						 Uri.parse("https://twitter.com/post?message="+
								 "【対決！フォトファイト！】今回の記録：" + score + "連勝したよ！　" + 
								 share_url + "%26k=tw %23対決フォトファイト %23サンプルスタジオ\u202c"));
				 startActivity(it);
			}
		} else if(v.getId() == R.id.home) {
			// ホームへ戻る
			// Google Analytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_PLAYRESULT, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_PLAYRESULT_TOHOME_BTN);
			ExtActivity.changeActivity = true;
			finish();
		} else if(v.getId() == R.id.retry) {
			// 再挑戦
			// Google Analytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_PLAYRESULT, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_PLAYRESULT_REPLAY_BTN);
			// A win continues with the same player and photo, passing the raised score to the next
			// battle; a loss returns to photo selection with both fighters' data, the result and
			// keyBack set to true.
			if(result.equals("player")){
				Intent intent = new Intent(this,Battle_start.class);
				intent.putExtra("color",frame_color);
				intent.putExtra("HP",HP);
				intent.putExtra("STR",STR);
				intent.putExtra("VIT",VIT);
				intent.putExtra("LV",LV);
				intent.putExtra("ID", ID);
				intent.putExtra("SCORE", score);
				intent.putExtra("file_name", PC_file_name);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this,Photo_select.class);
				ExtActivity.changeActivity = true;
				intent.putExtra("color",frame_color);
				intent.putExtra("HP",HP);
				intent.putExtra("STR",STR);
				intent.putExtra("VIT",VIT);
				intent.putExtra("LV",LV);
				intent.putExtra("ID", ID);
				intent.putExtra("SCORE", score);
				intent.putExtra("file_name",PC_file_name);	
				intent.putExtra("PC_PHOTO",getPC_photo);
				intent.putExtra("APP_COLOR", APP_COLOR);		
				intent.putExtra("result",result);
				intent.putExtra("keyBack", true);
				
				startActivity(intent);
				finish();						
			}
		}	
	}
	
	/**
	 * Sizes and places every image from the screen size. Player-side views get a right margin and
	 * computer-side views a left margin, so under centre gravity they sit on opposite sides;
	 * bottom margins lift them. Example for fl_x = 720: the photo backgrounds are 287 × 389 (720 ×
	 * 0.399 and 720 × 0.541, truncated), with a 115-pixel bottom margin and a 180-pixel right
	 * margin on the player side.
	 */
	public void onWindowLayout(){
		// The outer background is twice the screen height, centred in the frame.
		FrameLayout.LayoutParams hw_lp = new FrameLayout.LayoutParams(fl_x,fl_y*2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);
		
		int m_bottom = (int)(fl_x*0.2);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fl_x,fl_y);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(0, 0, 0,m_bottom);
		s_bg.setLayoutParams(lp);
		
		int x,y,m_left,m_right;
		
		x = (int)(fl_x*0.399);y=(int)(fl_x*0.541);m_bottom = (int)(fl_x*0.16);m_right = (int)(fl_x*0.25);
		FrameLayout.LayoutParams pl_photo_bg = new FrameLayout.LayoutParams(x,y);
		pl_photo_bg.gravity = Gravity.CENTER;
		pl_photo_bg.setMargins(0, 0, m_right,m_bottom);
		player_photo_bg.setLayoutParams(pl_photo_bg);
		
		m_left = (int)(fl_x*0.259);
		FrameLayout.LayoutParams pc_photo_bg = new FrameLayout.LayoutParams(x,y);
		pc_photo_bg.gravity = Gravity.CENTER;
		pc_photo_bg.setMargins(m_left, 0, 0,m_bottom);
		app_photo_bg.setLayoutParams(pc_photo_bg);
		
		// Same factors as the photo backgrounds, so each photo gets exactly the size of its
		// background.
		x = (int)(fl_x*0.399);y=(int)(fl_x*0.541);m_bottom = (int)(fl_x*0.16);m_right = (int)(fl_x*0.25);
		FrameLayout.LayoutParams pl_photo = new FrameLayout.LayoutParams(x,y);
		pl_photo.gravity = Gravity.CENTER;
		pl_photo.setMargins(0, 0, m_right,m_bottom);
		player_photo.setLayoutParams(pl_photo);
		
		m_left = (int)(fl_x*0.254);
		FrameLayout.LayoutParams pc_photo = new FrameLayout.LayoutParams(x,y);
		pc_photo.gravity = Gravity.CENTER;
		pc_photo.setMargins(m_left, 0, 0,m_bottom);
		app_photo.setLayoutParams(pc_photo);
		// The computer's photo and frame are made visible here; the win and lose overlays are
		// shown later in onCreate according to the result.
		app_photo.setVisibility(View.VISIBLE);

		x = (int)(fl_x*0.42);y=(int)(fl_x*0.559);m_bottom = (int)(fl_x*0.155);m_right = (int)(fl_x*0.244);
		FrameLayout.LayoutParams pl_frame = new FrameLayout.LayoutParams(x,y);
		pl_frame.gravity = Gravity.CENTER;
		pl_frame.setMargins(0, 0, m_right,m_bottom);
		player_frame.setLayoutParams(pl_frame);
		
		m_left = (int)(fl_x*0.259);
		FrameLayout.LayoutParams ap_frame = new FrameLayout.LayoutParams(x,y);
		ap_frame.gravity = Gravity.CENTER;
		ap_frame.setMargins(m_left, 0, 0,m_bottom);
		app_frame.setLayoutParams(ap_frame);
		app_frame.setVisibility(View.VISIBLE);
		
		x = (int)(fl_x*0.509);y=(int)(fl_x*0.666);m_bottom = (int)(fl_x*0.165);m_right = (int)(fl_x*0.245);
		FrameLayout.LayoutParams pl_win_bg = new FrameLayout.LayoutParams(x,y);
		pl_win_bg.gravity = Gravity.CENTER;
		pl_win_bg.setMargins(0, 0, m_right,m_bottom);
		player_win_bg.setLayoutParams(pl_win_bg);
		
		m_bottom = (int)(fl_x*0.165);m_left = (int)(fl_x*0.253);
		FrameLayout.LayoutParams p_win_bg = new FrameLayout.LayoutParams(x,y);
		p_win_bg.gravity = Gravity.CENTER;
		p_win_bg.setMargins(m_left, 0, 0,m_bottom);
		pc_win_bg.setLayoutParams(p_win_bg);
		
		x = (int)(fl_x*0.498);y=(int)(fl_x*0.708);m_bottom = (int)(fl_x*0.212);m_right = (int)(fl_x*0.242);
		FrameLayout.LayoutParams pl_win_frame = new FrameLayout.LayoutParams(x,y);
		pl_win_frame.gravity = Gravity.CENTER;
		pl_win_frame.setMargins(0, 0, m_right,m_bottom);
		player_win.setLayoutParams(pl_win_frame);
		
		m_bottom = (int)(fl_x*0.212);m_left = (int)(fl_x*0.256);
		FrameLayout.LayoutParams pc_win_frame = new FrameLayout.LayoutParams(x,y);
		pc_win_frame.gravity = Gravity.CENTER;
		pc_win_frame.setMargins(m_left, 0, 0,m_bottom);
		pc_win.setLayoutParams(pc_win_frame);
		
		x = (int)(fl_x*0.457);y=(int)(fl_x*0.614);m_bottom = (int)(fl_x*0.161);m_right = (int)(fl_x*0.244);
		FrameLayout.LayoutParams pl_lose_bg = new FrameLayout.LayoutParams(x,y);
		pl_lose_bg.gravity = Gravity.CENTER;
		pl_lose_bg.setMargins(0, 0, m_right,m_bottom);
		player_lose_bg.setLayoutParams(pl_lose_bg);
		
		x = (int)(fl_x*0.457);y=(int)(fl_x*0.614);m_bottom = (int)(fl_x*0.161);m_left = (int)(fl_x*0.253);
		FrameLayout.LayoutParams p_lose_bg = new FrameLayout.LayoutParams(x,y);
		p_lose_bg.gravity = Gravity.CENTER;
		p_lose_bg.setMargins(m_left, 0, 0,m_bottom);
		pc_lose_bg.setLayoutParams(p_lose_bg);

		x = (int)(fl_x*0.407);y=(int)(fl_x*0.543);m_bottom = (int)(fl_x*0.163);m_right = (int)(fl_x*0.248);
		FrameLayout.LayoutParams player_lose_frame = new FrameLayout.LayoutParams(x,y);
		player_lose_frame.gravity = Gravity.CENTER;
		player_lose_frame.setMargins(0, 0, m_right,m_bottom);
		player_lose.setLayoutParams(player_lose_frame);
		
		m_bottom = (int)(fl_x*0.163);m_left = (int)(fl_x*0.253);
		FrameLayout.LayoutParams pc_lose_frame = new FrameLayout.LayoutParams(x,y);
		pc_lose_frame.gravity = Gravity.CENTER;
		pc_lose_frame.setMargins(m_left, 0, 0,m_bottom);
		pc_lose.setLayoutParams(pc_lose_frame);
		
		// The three share icons are squares of fl_x × 0.123 with a common top margin, spread
		// horizontally by their left or right margins.
		x = (int)(fl_x*0.123);	int m_top = (int)(fl_x*0.242);m_right = (int)(fl_x*0.22);
		FrameLayout.LayoutParams fb = new FrameLayout.LayoutParams(x,x);
		fb.gravity = Gravity.CENTER;
		fb.setMargins(0, m_top, m_right, 0);
		fb_icon.setLayoutParams(fb);
		
		m_left = (int)(fl_x*0.005);
		FrameLayout.LayoutParams line = new FrameLayout.LayoutParams(x,x);
		line.gravity = Gravity.CENTER;
		line.setMargins(m_left, m_top, 0, 0);
		line_icon.setLayoutParams(line);
		
		m_left = (int)(fl_x*0.226);
		FrameLayout.LayoutParams tw = new FrameLayout.LayoutParams(x,x);
		tw.gravity = Gravity.CENTER;
		tw.setMargins(m_left, m_top, 0, 0);
		tw_icon.setLayoutParams(tw);
		
		x = (int)(fl_x*0.2);
		LinearLayout.LayoutParams home_btn = new LinearLayout.LayoutParams(x,x);
		// Equal weights split the row's spare width evenly between home and retry.
		home_btn.weight = 1;
		home.setLayoutParams(home_btn);
		
		LinearLayout.LayoutParams retry_btn = new LinearLayout.LayoutParams(x,x);
		retry_btn.weight = 1;
		retry.setLayoutParams(retry_btn);
		retry.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Creates the ad controller only once; if creation throws, the exception is only printed and
	 * _adController stays null.
	 */
	protected void setUpAidAdController(){
	    if( _adController == null ){
	      try {
	        _adController = new AdController(getString(R.string.ad_aid_media_code), this){
	        	//ダイアログが出る前に干渉する
	        	@Override
	        	protected void dialogDidCreated (Dialog dialog){
	        		// With cancelable off, the back key cannot close the ad dialog.
	        		dialog.setCancelable(false);
	        		super.dialogDidCreated(dialog);
	        		//アプリ起動中で無い状態でダイアログを展開をSDK内部でさせないようにする
	        		if (isWindowChange) {
	        			dialog.dismiss();
	        		}
	        	}
	        };
	        //ダイアログの表示を制御する
	        _adController.setDialogBlocker(new AdController.DialogBlocker() {
	    	  @Override
	    	  public boolean shouldBlock(AdController ctrl, AdController.DialogType dialogType) {
	    		  // Blocks by default. A pending isWindowChange is consumed here and blocks; exit
	    		  // dialogs pass; other dialogs pass only when the stored count is a non-zero
	    		  // multiple of 3, which also resets it to 0. Example: a count of 6 shows the
	    		  // dialog and resets, while 0 or 4 block it.
	    		  boolean _block=true;
    			  //アプリ起動中で無い状態なら干渉する
    			  if (isWindowChange) {
    				  isWindowChange = false;
    			  }else if (dialogType == AdController.DialogType.ON_EXIT) {//終了時はブロックしない
    				  _block = false;
    			  }else{
    				  //保存済みの回数が3の倍数ならカウントを戻してブロックしない
    				  SharedPreferences pref = getSharedPreferences("PHOTOFIGHT", MODE_PRIVATE);
    				  int _count = 0;
    				  if(pref.contains("AID_RESULT_COUNT")){
    					  _count = pref.getInt("AID_RESULT_COUNT",0);
    				  }
    				  if((_count != 0) &&
    				     (_count % 3 == 0)){
    					  SharedPreferences.Editor editor = pref.edit();
    					  editor.putInt("AID_RESULT_COUNT", 0);
    					  editor.commit();
    					  _block = false;
    				  }
    			  }
  	    		  return _block;
	    	  }
	        });
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	}
	
	// クロスロードアイコン用
	private View.OnClickListener crossroadButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// クロスロード広告タップ時の処理
			AdsViewHandler.showCrossRoadWall();
		}
	};
	
	/**
	 * Holds the layout's cross-promotion view so onCreate can fall back to it.
	 */
	private GifView _tmpGifView = null;
	
	/**
	 * Raised by every second focus change, cleared by the dialog blocker, and read by both the
	 * blocker and dialogDidCreated to keep ad dialogs back.
	 */
	private boolean isWindowChange = false;
	private int countWindowChange = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes are counted in pairs regardless of hasFocus: the first only counts, the
		// second raises isWindowChange and restarts the count.
		countWindowChange++;
		if (countWindowChange == 2) {
			isWindowChange = true;
			countWindowChange = 0;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Returns the installed version name, or an empty string when the package lookup fails.
	 */
	public static String getVersionName(Context context){
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

}
