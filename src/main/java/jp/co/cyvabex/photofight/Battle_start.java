/*
 * Builds the screen shown before a fight: it puts the player's saved photo beside a randomly
 * chosen opponent photo and shows both sides' attribute, HP and level. onCreate reads the player's
 * stats from the Intent and picks an opponent drawable that differs from the last five picks. It
 * derives the opponent's attribute, HP, STR and VIT from the colour sums that onPicture computes
 * on a 10x10 copy of that image. It then skins each side by attribute and sizes every view from
 * the screen width in onWindowLayout. Tapping the battle view passes all values to Battle and
 * finishes this screen. A receiver registered in onResume while the screen is locked calls stopBgm
 * once the user unlocks.
 */
package jp.co.cyvabex.photofight;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 対戦準備画面のクラス
 */
public class Battle_start extends ExtActivity {

    /**
     * Drawable resource id of the chosen opponent photo, found by name in onCreate and passed on
     * as PC_PHOTO.
     */
    int getPC_photo;
    /**
     * Opponent attribute index: 0, 1 or 2, matching the frame_color cases 0 to 2. Set by onPicture
     * and overridden for the photos numbered 0 to 2.
     */
    int APP_COLOR;
    String APP_ATTRIBUTE;
    /**
     * Opponent stats taken from onPicture's colour sums. The largest sum becomes HP, the next STR
     * and the smallest VIT.
     */
    int APP_HP;
    int APP_STR;
    int APP_VIT;
    /**
     * Opponent level as a decimal string from 1 to 60. onWindowLayout parses it back with
     * Integer.parseInt.
     */
    String APP_LV;
    long ID;
    WebView webview;
    TextView value_txt;
    TextView app_value_txt;
    FrameLayout fl;
    ImageView bg;
    ImageView s_bg;
    ImageView vs;
    ImageView battle;
    ImageView player_frame;
    ImageView player_photo_bg;
    ImageView player_photo;
    ImageView player_hp_frame;
    ImageView player_hp_meter;
    ImageView player_value_frame;
    ImageView app_photo_bg;
    ImageView app_photo;
    ImageView app_frame;
    ImageView app_hp_frame;
    ImageView app_hp_meter;
    ImageView app_value_frame;
    ImageView hp_gauge_g;
    /**
     * Pixel size of the player's photo, read right after it is decoded in onCreate.
     */
    int getWidth;
    int getHeight;
    /**
     * Screen size in pixels from Init.overrideGetSize. Every size and margin in onWindowLayout is
     * a fraction of fl_x.
     */
    int fl_x;
    int fl_y;
    int frame_color;
    /**
     * Per-channel sums that onPicture builds up. They start at zero in a new activity and are
     * never reset here.
     */
    int rr;
    int gg;
    int bb;
    /**
     * Stream over the player's photo file. It is opened and closed in onCreate.
     */
    InputStream input = null;
    Bitmap bitmap_player;
    /**
     * Player attribute label and stats, read from the Intent and forwarded unchanged to Battle.
     */
    String ATTRIBUTE;
    int HP;
    int STR;
    int VIT;
    String LV;
    //敵の写真の番号
    int PC_file_name;
    int PC_file_name_tmp1;
    int PC_file_name_tmp2;
    int PC_file_name_tmp3;
    int PC_file_name_tmp4;
    int PC_file_name_tmp5;
    //ロックの監視用
    private UnLockReceiver receiver = new UnLockReceiver();
    //保存しているpoint
    int score;
    /**
     * @param saveInstanceState:Activityの保存された状態
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Steps must run in this order: decode the player bitmap before setView puts it on
        // player_photo. Bind the views before the opponent photo and attribute skins are set. Set
        // both attributes before onWindowLayout writes them into the status texts.
        super.onCreate(saveInstanceState);
        setContentView(R.layout.battle_start);
        Intent intent = getIntent();
        //写真の読み込み
        try {
            // The stream is null if the file is missing. decodeStream then returns no bitmap, and
            // the later close and getWidth calls need both to exist.
            input = openFileInput("photoimage.png");
        } catch (FileNotFoundException e) {
        }
        bitmap_player = BitmapFactory.decodeStream(input, null, null);
        try {
            input.close();
        } catch (IOException e) {
        }
        getWidth = bitmap_player.getWidth();
        getHeight = bitmap_player.getHeight();
        //色の情報
        frame_color = intent.getIntExtra("color", 0);
        //パラメーター
        HP = intent.getIntExtra("HP", 300);
        STR = intent.getIntExtra("STR", 200);
        VIT = intent.getIntExtra("VIT", 100);
        // LV must be a decimal integer string, because onWindowLayout parses it and formats it to
        // two digits.
        LV = intent.getStringExtra("LV");
        //ID
        ID = intent.getLongExtra("ID", 0);
        //ポイントのスコア
        score = intent.getIntExtra("SCORE", 0);
        // View の取得
        setView();

        //画面サイズの取得
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Init init = new Init();
        init.overrideGetSize(disp, size);
        fl_x = size.x;
        fl_y = size.y;
        //ランダムで敵の写真の設定
        int APP_PIC = 0;
        // Draws again until the number is none of the five most recent picks kept in the static
        // Init.PC_tmp1..5. The five slots then shift down one place, dropping the oldest, and the
        // new pick goes into PC_tmp1, so the history carries over to later screens.
        while (APP_PIC < 1) {
            // Uniform integer from 0 to 185 inclusive.
            PC_file_name = (int) Math.floor(Math.random() * 186);
            //直近5回と同じ写真は選ばない
            if (!((Init.PC_tmp1 == PC_file_name) || (Init.PC_tmp2 == PC_file_name) || (Init.PC_tmp3 == PC_file_name) || (Init.PC_tmp4 == PC_file_name) || (Init.PC_tmp5 == PC_file_name))) {
                APP_PIC = APP_PIC + 1;
                Init.PC_tmp5 = Init.PC_tmp4;
                Init.PC_tmp4 = Init.PC_tmp3;
                Init.PC_tmp3 = Init.PC_tmp2;
                Init.PC_tmp2 = Init.PC_tmp1;
                Init.PC_tmp1 = PC_file_name;
            }
        }
        // Looks the drawable up by name, so a pick of 42 means resource "app_42". getIdentifier
        // returns 0 when no drawable has that name.
        getPC_photo = getResources().getIdentifier("app_" + PC_file_name, "drawable", getPackageName());
        //写真の設定
        Resources res = getResources();
        Bitmap bitmap_res = BitmapFactory.decodeResource(res, getPC_photo);
        app_photo.setImageBitmap(bitmap_res);
        //ランダムでレベルを設定
        int level = (int) (Math.random() * 60 + 1);
        APP_LV = String.valueOf(level);
        //写真の色分析
        //縮小率を指定
        int width = bitmap_res.getWidth();
        int height = bitmap_res.getHeight();
        //変換行列を生成
        Matrix matrix = new Matrix();
        //変換行列に拡大率を設定
        matrix.postScale((float) 10 / width, (float) 10 / height);
        //変換行列を元にオリジナル画像を変換しBitmapを生成
        Bitmap bmp = Bitmap.createBitmap(bitmap_res, 0, 0, width, height, matrix,
                true);
        onPicture(bmp);
        // PCの属性を決める
        if (PC_file_name == 0) {
            APP_COLOR = 0;
            APP_HP = APP_HP * 3;
        } else if (PC_file_name == 1) {
            APP_COLOR = 1;
            APP_HP = APP_HP * 2;
        } else if (PC_file_name == 2) {
            APP_COLOR = 2;
            APP_HP = (int) (APP_HP * 1.5);
        } else if (PC_file_name % 10 == 0) {
            APP_HP = (int) (APP_HP * 1.5);
        }

        // 選択した枠の色ごとに設定を変える

        switch (frame_color) {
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
            default:
                break;
        }
        // Skins the opponent side with the same drawable set per index, keyed by APP_COLOR.
        switch (APP_COLOR) {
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
            default:
                break;
        }

        // Positions and sizes every view and fills the status texts. It must come after the two
        // switches above.
        onWindowLayout();
        // AidViewの作成
        new AdsViewHandler(this,false);
        // 下部広告の表示指定
        AdsViewHandler.startBottomView();
        // GAの設定
        AdsViewHandler.startGAView(Define.GA_VIEW_PLAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        //画面がロックされていないか確認
        keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        isScreenLock = keyguard.inKeyguardRestrictedInputMode();

        // While locked, stopBgm is put off until ACTION_USER_PRESENT arrives, and UnLockReceiver
        // calls it then. When unlocked, it is called at once.
        if (isScreenLock) {
            //画面ロックの解除を待ち受ける為の設定
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            registerReceiver(receiver, intentFilter);
        } else {
            stopBgm();
        }
    }

    @Override
    public void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. That is
        // the case when the screen was unlocked on resume, or when UnLockReceiver has already
        // unregistered itself, so the exception is ignored.
        super.onPause();
        // onResume registers the receiver again while the screen is still locked.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 写真の色から敵の属性とパラメーターを決める。
     *
     * @param bitmap：読み込む画像
     */
    public void onPicture(Bitmap bitmap) {
        // 読み込んだ画像を書き込み可能にする
        // The mutable ARGB_8888 copy guarantees that getPixels returns 32-bit ARGB values, which
        // Color.red, green and blue can split.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // 写真画像の幅と高さを取得
        int width = copy.getWidth();
        // The loops read the array as if each row holds 10 pixels, which fits the 10x10 bitmap
        // that onCreate passes in.
        int height = copy.getHeight();

        // 画像のRGBデータを保存する配列を確保
        int[] pixels = new int[height * width];

        // 画像のRGBデータを配列に格納
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        // x*10+y walks the 10x10 array column by column, the transpose of the stored row order.
        // Every one of the 100 pixels is still added exactly once.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // RGBデータを変数に読み込む
                int color = pixels[x * 10 + y];
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // 各色の64からの差を加算（赤は0.8倍）
                rr = (int) (rr + (Math.abs(red - 64) * 0.8));
                gg = gg + Math.abs(green - 64);
                bb = bb + Math.abs(blue - 64);
            }
        }

        // R が一番大きかったら
        if (rr > gg && rr > bb) {
            APP_COLOR = 0;
            APP_HP = rr;
            if (gg > bb) {
                APP_STR = gg;
                APP_VIT = bb;
            } else {
                APP_STR = bb;
                APP_VIT = gg;
            }
            // G が一番大きかったら
        } else if (gg > bb) {
            APP_COLOR = 1;
            APP_HP = gg;
            if (rr > bb) {
                APP_STR = rr;
                APP_VIT = bb;
            } else {
                APP_STR = bb;
                APP_VIT = rr;
            }
            // B が一番大きかったら
        } else {
            APP_COLOR = 2;
            APP_HP = bb;
            if (rr > gg) {
                APP_STR = rr;
                APP_VIT = gg;
            } else {
                APP_STR = gg;
                APP_VIT = rr;
            }
        }
    }

    /**
     * 各 View の取得
     */
    public void setView() {
        // Binds every view field. It also sets up and loads the WebView, showing it only when
        // online.
        fl = (FrameLayout) findViewById(R.id.fl);
        bg = (ImageView) findViewById(R.id.bg);
        s_bg = (ImageView) findViewById(R.id.s_bg);
        player_photo_bg = (ImageView) findViewById(R.id.player_photo_bg);
        player_photo = (ImageView) findViewById(R.id.player_photo);
        // bitmap_player must already be decoded, which is why onCreate reads the photo file before
        // calling setView.
        player_photo.setImageBitmap(bitmap_player);
        player_frame = (ImageView) findViewById(R.id.player_frame);
        player_hp_frame = (ImageView) findViewById(R.id.player_hp_frame);
        player_hp_meter = (ImageView) findViewById(R.id.player_hp_meter);
        player_value_frame = (ImageView) findViewById(R.id.player_value_frame);
        app_photo_bg = (ImageView) findViewById(R.id.app_photo_bg);
        app_photo = (ImageView) findViewById(R.id.app_photo);
        app_frame = (ImageView) findViewById(R.id.app_frame);
        app_hp_frame = (ImageView) findViewById(R.id.app_hp_frame);
        app_hp_meter = (ImageView) findViewById(R.id.app_hp_meter);
        app_value_frame = (ImageView) findViewById(R.id.app_value_frame);
        vs = (ImageView) findViewById(R.id.vs);
        value_txt = (TextView) findViewById(R.id.value_txt);
        app_value_txt = (TextView) findViewById(R.id.app_value_txt);
        battle = (ImageView) findViewById(R.id.battle);
        webview = (WebView) findViewById(R.id.webview);
        // 可変を対応させる (WebView側を幅満タンにあわせる)
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // スクロールバーをコンテンツ内に重ねる
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // WebViewでのJavaScriptを有効にする
        webview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the page from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Android2.*系対策
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            webview.setInitialScale(1000);
        }
        // ネットワークに接続されている場合は、読み込む
        if (Init.isConnected(getApplicationContext())) {
            // Loads the page at the URL constant from Common into the WebView.
            webview.loadUrl(Common.SHIBUSAN_AD_URL);
        } else {
            // オフライン時は不要なBOXを非表示
            webview.setVisibility(View.GONE);
        }
    }

    /**
     * Only a tap on the battle view does anything beyond the sound effect.
     */
    public void on_click(View v) {

        // 選択音
        startSe4();
        //タップした場合
        if (v.getId() == R.id.battle) {
            // AIDの結果指標
            int aid_count = 0;

            // バトル開始時のカウント
            SharedPreferences file = getSharedPreferences("PHOTOFIGHT", MODE_PRIVATE);
            // Adds one to a counter in the private "PHOTOFIGHT" preferences, starting from 0 if
            // absent, so the first battle stores 1. commit writes it before the next activity
            // starts.
            if (file.contains("AID_RESULT_COUNT")) {
                aid_count = file.getInt("AID_RESULT_COUNT", 0);
            }

            SharedPreferences.Editor editor = file.edit();
            editor.putInt("AID_RESULT_COUNT", aid_count + 1);
            editor.commit();
            
            // Hands over both sides' attributes, stats, levels, the photo resource id, its number,
            // the score and the ID. finish() removes this screen from the back stack.
            Intent intent = new Intent(Battle_start.this, Battle.class);
            intent.putExtra("color", frame_color);
            intent.putExtra("HP", HP);
            intent.putExtra("STR", STR);
            intent.putExtra("VIT", VIT);
            intent.putExtra("LV", LV);
            intent.putExtra("ID", ID);
            intent.putExtra("PC_PHOTO", getPC_photo);
            intent.putExtra("APP_ATTRIBUTE", APP_ATTRIBUTE);
            intent.putExtra("APP_COLOR", APP_COLOR);
            intent.putExtra("APP_HP", APP_HP);
            intent.putExtra("APP_STR", APP_STR);
            intent.putExtra("APP_VIT", APP_VIT);
            intent.putExtra("APP_LV", APP_LV);
            intent.putExtra("SCORE", score);
            intent.putExtra("file_name", PC_file_name);
            changeActivity = true;
            startActivity(intent);
            finish();
        }
    }

    /**
     * レイアウト設定
     */
    public void onWindowLayout() {
        // 背景画像
        FrameLayout.LayoutParams hw_lp = new FrameLayout.LayoutParams(fl_x, fl_y * 2);
        // Every size below is a fraction of the screen width fl_x. With fl_x = 1080, a photo slot
        // is (int)(430.92) = 430 by (int)(584.28) = 584 pixels.
        hw_lp.gravity = Gravity.CENTER;
        bg.setLayoutParams(hw_lp);
        // 白い四角
        int r_bottom = (int) (fl_x * 0.128);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fl_x, fl_y * 2);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 0, 0, r_bottom);
        s_bg.setLayoutParams(lp);

        //プレイヤーの背景写真枠
        int x = (int) (fl_x * 0.399);
        int y = (int) (fl_x * 0.541);
        int m_bottom = (int) (fl_x * 0.195);
        int m_right = (int) (fl_x * 0.25);
        FrameLayout.LayoutParams pl_photo_bg = new FrameLayout.LayoutParams(x, y);
        pl_photo_bg.gravity = Gravity.CENTER;
        pl_photo_bg.setMargins(0, 0, m_right, m_bottom);
        player_photo_bg.setLayoutParams(pl_photo_bg);
        //PCの背景写真枠
        int m_left = (int) (fl_x * 0.259);
        FrameLayout.LayoutParams pc_photo_bg = new FrameLayout.LayoutParams(x, y);
        pc_photo_bg.gravity = Gravity.CENTER;
        pc_photo_bg.setMargins(m_left, 0, 0, m_bottom);
        app_photo_bg.setLayoutParams(pc_photo_bg);

        //プレイヤーの写真枠
        x = (int) (fl_x * 0.399);
        y = (int) (fl_x * 0.541);
        m_bottom = (int) (fl_x * 0.195);
        m_right = (int) (fl_x * 0.25);
        FrameLayout.LayoutParams pl_photo = new FrameLayout.LayoutParams(x, y);
        pl_photo.gravity = Gravity.CENTER;
        pl_photo.setMargins(0, 0, m_right, m_bottom);
        player_photo.setLayoutParams(pl_photo);
        player_photo.setVisibility(View.VISIBLE);
        //PCの写真枠
        m_left = (int) (fl_x * 0.254);
        FrameLayout.LayoutParams pc_photo = new FrameLayout.LayoutParams(x, y);
        pc_photo.gravity = Gravity.CENTER;
        pc_photo.setMargins(m_left, 0, 0, m_bottom);
        app_photo.setLayoutParams(pc_photo);
        app_photo.setVisibility(View.VISIBLE);
        //プレイヤーの写真フレーム枠
        x = (int) (fl_x * 0.42);
        y = (int) (fl_x * 0.559);
        m_bottom = (int) (fl_x * 0.19);
        m_right = (int) (fl_x * 0.244);
        FrameLayout.LayoutParams pl_frame = new FrameLayout.LayoutParams(x, y);
        pl_frame.gravity = Gravity.CENTER;
        pl_frame.setMargins(0, 0, m_right, m_bottom);
        player_frame.setLayoutParams(pl_frame);
        player_frame.setVisibility(View.VISIBLE);
        // PCの写真フレーム枠
        m_left = (int) (fl_x * 0.259);
        FrameLayout.LayoutParams ap_frame = new FrameLayout.LayoutParams(x, y);
        ap_frame.gravity = Gravity.CENTER;
        ap_frame.setMargins(m_left, 0, 0, m_bottom);
        app_frame.setLayoutParams(ap_frame);
        app_frame.setVisibility(View.VISIBLE);

        //プレイヤーのHPの枠設定
        x = (int) (fl_x * 0.421);
        y = (int) (fl_x * 0.098);
        int m_top = (int) (fl_x * 0.14);
        m_right = (int) (fl_x * 0.25);
        FrameLayout.LayoutParams pl_hp_frame = new FrameLayout.LayoutParams(x, y);
        pl_hp_frame.gravity = Gravity.CENTER;
        pl_hp_frame.setMargins(0, m_top, m_right, 0);
        player_hp_frame.setLayoutParams(pl_hp_frame);
        player_hp_frame.setVisibility(View.VISIBLE);
        //PCのHPの枠設定
        m_left = (int) (fl_x * 0.259);
        FrameLayout.LayoutParams pc_hp_frame = new FrameLayout.LayoutParams(x, y);
        pc_hp_frame.gravity = Gravity.CENTER;
        pc_hp_frame.setMargins(m_left, m_top, 0, 0);
        app_hp_frame.setLayoutParams(pc_hp_frame);
        app_hp_frame.setVisibility(View.VISIBLE);

        // プレイヤーのHPの設定
        x = (int) (fl_x * 0.37);
        y = (int) (fl_x * 0.045);
        m_top = (int) (fl_x * 0.139);
        m_left = (int) (fl_x * 0.0653);
        FrameLayout.LayoutParams pl_hp_meter = new FrameLayout.LayoutParams(x, y);
        // The two HP meters are anchored to opposite sides: the player's to the left edge and the
        // opponent's to the right.
        pl_hp_meter.gravity = Gravity.LEFT | Gravity.CENTER;
        pl_hp_meter.setMargins(m_left, m_top, 0, 0);
        player_hp_meter.setLayoutParams(pl_hp_meter);
        player_hp_meter.setVisibility(View.VISIBLE);
        // AIのHPの設定
        x = (int) (fl_x * 0.37);
        y = (int) (fl_x * 0.045);
        m_top = (int) (fl_x * 0.139);
        m_right = (int) (fl_x * 0.058);
        FrameLayout.LayoutParams pc_hp_meter = new FrameLayout.LayoutParams(x, y);
        pc_hp_meter.gravity = Gravity.RIGHT | Gravity.CENTER;
        pc_hp_meter.setMargins(0, m_top, m_right, 0);
        app_hp_meter.setLayoutParams(pc_hp_meter);
        app_hp_meter.setVisibility(View.VISIBLE);


        // プレイヤーのステータス枠
        x = (int) (fl_x * 0.421);
        y = (int) (fl_x * 0.261);
        m_top = (int) (fl_x * 0.327);
        m_right = (int) (fl_x * 0.25);
        FrameLayout.LayoutParams pl_value_frame = new FrameLayout.LayoutParams(x, y);
        pl_value_frame.gravity = Gravity.CENTER;
        pl_value_frame.setMargins(0, m_top, m_right, 0);
        player_value_frame.setLayoutParams(pl_value_frame);
        player_value_frame.setVisibility(View.VISIBLE);
        // PCのステータス枠
        m_left = (int) (fl_x * 0.259);
        FrameLayout.LayoutParams pc_value_frame = new FrameLayout.LayoutParams(x, y);
        pc_value_frame.gravity = Gravity.CENTER;
        pc_value_frame.setMargins(m_left, m_top, 0, 0);
        app_value_frame.setLayoutParams(pc_value_frame);
        app_value_frame.setVisibility(View.VISIBLE);
        // vs
        x = (int) (fl_x * 0.409);
        y = (int) (fl_x * 0.254);
        m_bottom = (int) (fl_x * 0.009);
        m_left = (int) (fl_x * 0.01);
        FrameLayout.LayoutParams vs_img = new FrameLayout.LayoutParams(x, y);
        vs_img.gravity = Gravity.CENTER;
        vs_img.setMargins(m_left, 0, 0, m_bottom);
        vs.setLayoutParams(vs_img);
        //ステータス文字
        x = (int) (fl_x * 0.421);
        y = (int) (fl_x * 0.261);
        m_top = (int) (fl_x * 0.327);
        m_right = (int) (fl_x * 0.22);
        FrameLayout.LayoutParams select_text = new FrameLayout.LayoutParams(x, y);
        select_text.gravity = Gravity.CENTER;
        select_text.setMargins(0, m_top, m_right, 0);
        value_txt.setLayoutParams(select_text);
        // Text size is 5% of the screen width converted to dip. With fl_x = 1080 and density 3.0,
        // that is 54 / 3.0 = 18 dip, which renders as 54 pixels.
        float dpi = getBaseContext().getResources().getDisplayMetrics().density;
        value_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) ((fl_x * 0.05) / dpi));
        // Integer.parseInt throws if LV is null or not a number. %1$02d pads a level of 7 to "07".
        value_txt.setText("属　性：" + ATTRIBUTE + "\nＨ　Ｐ：" + HP + "\nレベル：Lv." + String.format("%1$02d", Integer.parseInt(LV)));
        value_txt.setVisibility(View.VISIBLE);
        //PCのステータス文字
        m_left = (int) (fl_x * 0.29);
        FrameLayout.LayoutParams app_value_text = new FrameLayout.LayoutParams(x, y);
        app_value_text.gravity = Gravity.CENTER;
        app_value_text.setMargins(m_left, m_top, 0, 0);
        app_value_txt.setLayoutParams(app_value_text);
        app_value_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) ((fl_x * 0.05) / dpi));
        // APP_LV comes from the random 1-to-60 level, so parsing cannot fail here. APP_HP shows
        // any boost applied in onCreate.
        app_value_txt.setText("属　性：" + APP_ATTRIBUTE + "\nＨ　Ｐ：" + APP_HP + "\nレベル：Lv." + String.format("%1$02d", Integer.parseInt(APP_LV)));
        app_value_txt.setVisibility(View.VISIBLE);
        //バトルボタン
        x = (int) (fl_x * 0.625);
        y = (int) (fl_x * 0.193);
        m_top = (int) (fl_x * 0.562);
        m_left = (int) (fl_x * 0.008);
        FrameLayout.LayoutParams battle_btn = new FrameLayout.LayoutParams(x, y);
        battle_btn.gravity = Gravity.CENTER;
        battle_btn.setMargins(m_left, m_top, 0, 0);
        battle.setLayoutParams(battle_btn);
    }

    /**
     * 画面ロック解除が行えたら、呼び出される。
     */
    private class UnLockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls stopBgm once the user has unlocked. It then unregisters itself, so onPause's
            // later unregister throws and is ignored there.
            stopBgm();
            unregisterReceiver(receiver);
        }
    }

}
