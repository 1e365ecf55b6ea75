/*
 * Rec is a recommendation screen. It inflates the layout, shows a remote page in a WebView only
 * when a connection is available, and sizes the image buttons from the display width. It starts
 * the bottom ad and an analytics view, then sends each button tap to an ad handler along with an
 * analytics event. onCreate must fill fl_x and fl_y and run setView before onWindowLayout, because
 * the layout step reads both.
 */
package jp.co.cyvabex.photofight;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Rec extends ExtActivity {

	
	ImageView bg;	//背景
	ImageView s_bg;	//サイドバック
	ImageView game;	//一押し
	ImageView app;	//気になる
	ImageView play;	//Playmore
	ImageView home;	//終わる
	FrameLayout fl;
	/**
	 * Display size in pixels, taken from the Point that Init.overrideGetSize writes into; every
	 * size and margin in onWindowLayout is scaled from fl_x.
	 */
	int fl_x, fl_y;
	WebView webview;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.rec);
		
		// Must run before onWindowLayout, which sets layout params on the ImageViews looked up
		// here.
		setView();
		
		Display disp = getWindowManager().getDefaultDisplay();	//表示するディスプレイを取得する
		Point size = new Point();
		Init init = new Init();
		init.overrideGetSize(disp, size);
        fl_x = size.x;
        fl_y = size.y;
		
		onWindowLayout();	//レイアウトで行う処理
		
		// The handler is built with this activity before the static start calls below use it.
		new AdsViewHandler(Rec.this, false);
		AdsViewHandler.startBottomView();	// Bottom広告表示
		
		//Game AppsView GAViewを出力
		AdsViewHandler.startGAView(Define.GA_VIEW_OSUSUME);
		
	}
	
	protected void setView() {
		fl = (FrameLayout)findViewById(R.id.fl);

		bg = (ImageView)findViewById(R.id.bg);
		s_bg = (ImageView)findViewById(R.id.s_bg);
		game = (ImageView)findViewById(R.id.game);
		app = (ImageView)findViewById(R.id.app);
		play = (ImageView)findViewById(R.id.play);
		home = (ImageView)findViewById(R.id.home);
		
		// webView
		webview = (WebView)findViewById(R.id.webview);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScriptを使う
        webview.getSettings().setJavaScriptEnabled(true);
        // キャッシュは利用しない
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // Only on API level 10 and lower is the initial scale forced to 1000 percent; newer
        // versions rely on the overview and wide viewport settings above.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        	webview.setInitialScale(1000);
        }
        
        // When offline, no load is tried and the WebView is set to GONE so it takes no layout
        // space.
        if(Init.isConnected(getApplicationContext())){
        	webview.loadUrl(Common.SHIBUSAN_AD_URL);
        }else{
        	webview.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Every tap plays the sound first; an id that matches no branch plays only the sound.
	 */
	public void on_click(View v){
		startSe3();
		if(v.getId() == R.id.game){
			// 一押し画像がクリックされたらGFViewを出力
			AdsViewHandler.startGFView();
			// GA eventを出力
			AdsViewHandler.startGAEvent(Define.GA_VIEW_OSUSUME,
					Define.GA_TAG_BTN_PRESS,
					Define.GA_EVENT_OSUSUME_ITIOSHI_BTN);
		}else if(v.getId() == R.id.app){
			// 気になる画像がクリックされたらAppcViewを出力
			AdsViewHandler.startAppcView(); 
			// GA eventを出力
			AdsViewHandler.startGAEvent(Define.GA_VIEW_OSUSUME,
					Define.GA_TAG_BTN_PRESS,
					Define.GA_EVENT_OSUSUME_KININARU_BTN);
		}else if(v.getId() == R.id.play) {
			// PLAYMORE画像がクリックされたらAMOAdGameViewを出力
			AdsViewHandler.startAmoAdGamesView();
			// GA eventを出力
			AdsViewHandler.startGAEvent(Define.GA_VIEW_OSUSUME,
					Define.GA_TAG_BTN_PRESS,
					Define.GA_EVENT_OSUSUME_PLAYMORE_BTN);
		}else if(v.getId() == R.id.home){
			// とじる画像がクリックされたらGA eventを出力して画面を閉じる
			AdsViewHandler.startGAEvent(Define.GA_VIEW_OSUSUME,
					Define.GA_TAG_BTN_PRESS,
					Define.GA_EVENT_OSUSUME_CLOSE_BTN);
			// Set before finish so the activity base class can tell this close is a screen change.
			ExtActivity.changeActivity = true;	// 他Activityに遷移するFlag
			finish();
		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	public void onWindowLayout(){
		
		// The background is centred at full width and twice the screen height, so it overflows the
		// screen vertically.
		FrameLayout.LayoutParams hw_lp = new FrameLayout.LayoutParams(fl_x, fl_y*2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);
		
		//整数として
		int x = (int)(fl_x*0.871);
		// Heights come from the width too, not fl_y. For example, fl_x = 720 gives a 627 x 794
		// panel with a 79 bottom margin, because casting to int truncates 627.12, 794.16 and 79.2.
		int y = (int)(fl_x*1.103);
		int m_bottom = (int)(fl_x*0.11);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(x, y); 
	    lp.gravity = Gravity.CENTER;
	    lp.setMargins(0,0,0,m_bottom);
		s_bg.setLayoutParams(lp);
		
		//整数として
		x = (int)(fl_x*0.638);
		y = (int)(fl_x*0.207);
		m_bottom = (int)(fl_x*0.274);
		int m_left = (int)(fl_x*0.01);
		
		// This width, 459 for fl_x = 720, is reused unchanged for the app and play buttons. Only
		// their heights and margins change.
		FrameLayout.LayoutParams rec_game = new FrameLayout.LayoutParams(x, y);
		rec_game.gravity = Gravity.CENTER;
		rec_game.setMargins(m_left, 0,0,m_bottom);
		game.setLayoutParams(rec_game);
		
		//整数として
		y = (int)(fl_x*0.155);
		m_bottom = (int)(fl_x*0.041);
		
		FrameLayout.LayoutParams rec_app = new FrameLayout.LayoutParams(x, y);
		rec_app.gravity = Gravity.CENTER;
		rec_app.setMargins(m_left, 0,0,m_bottom);
		app.setLayoutParams(rec_app);
		
		//整数として
		y = (int)(fl_x*0.152);
		int m_top = (int)(fl_x*0.177);
		
		FrameLayout.LayoutParams rec_play = new FrameLayout.LayoutParams(x, y);
		rec_play.gravity = Gravity.CENTER;
		rec_play.setMargins(m_left, m_top,0,0);
		play.setLayoutParams(rec_play);
		
		//整数として
		x = (int)(fl_x*0.215);
		m_top = (int)(fl_x*0.553);
		m_left = (int)(fl_x*0.02);
		
		// The close button is square. Its side is 0.215 of the width, which is 154 for fl_x = 720
		// (154.8 truncated).
		FrameLayout.LayoutParams home_btn = new FrameLayout.LayoutParams(x, x);
		home_btn.gravity = Gravity.CENTER;
		home_btn.setMargins(m_left, m_top,0,0);
		home.setLayoutParams(home_btn);
		
	}
	
}
