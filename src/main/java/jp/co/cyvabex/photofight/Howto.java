/*
 * Runs the how-to-play screen. onCreate inflates the layout, and setView binds the views and sets
 * up the WebView. It then measures the display into fl_x and fl_y, and onWindowLayout sizes the
 * views from those numbers. That order matters: onWindowLayout reads both the bound views and the
 * measured size, so calling it earlier would fail or use zero sizes. Banner and analytics calls
 * follow once the layout is in place.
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

public class Howto extends ExtActivity {

	FrameLayout fl;
	ImageView bg, s_bg, home;
	WebView webview;
	/**
	 * Display width and height in pixels, filled in onCreate. Every size in onWindowLayout is a
	 * fraction of fl_x, which keeps proportions the same on any screen.
	 */
	int fl_x, fl_y;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.howto);

		// 各種設定の呼び出し
		setView();


		Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Init init = new Init();
        // Fills size with the full display dimensions, through getSize where it exists and
        // getWidth/getHeight otherwise.
        init.overrideGetSize(disp, size);

		fl_x = size.x;
		fl_y = size.y;
		
		// レイアウトの変更
		onWindowLayout();

		// バナー広告
		new AdsViewHandler(this, false);
		AdsViewHandler.startBottomView(); // バナー表示
		AdsViewHandler.startGAView(Define.GA_VIEW_HOWTOPLAY);
	}

	protected void setView() {
		fl = (FrameLayout)findViewById(R.id.fl);
		bg = (ImageView)findViewById(R.id.bg);
		s_bg = (ImageView)findViewById(R.id.s_bg);
		home = (ImageView)findViewById(R.id.home);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setLoadWithOverviewMode(true);// 縮小して全て表示する機能をON
		webview.getSettings().setUseWideViewPort(true);// zoomつけると初期表示が大きくなるのを防ぐ
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// スクロールエリアを狭くする
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // キャッシュの利用OFF
		// Only API levels up to Gingerbread MR1 get a fixed initial scale; newer ones rely on the
		// overview and wide-viewport settings above.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			webview.setInitialScale(1000);// zoom率
		}
		// With no active connection the WebView is removed from the layout instead of showing a
		// failed page.
		if(Init.isConnected(getApplicationContext())){
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		}else{
			webview.setVisibility(WebView.GONE);
		}
	}

	public void on_click(View v)
	{
		startSe3();
		switch(v.getId()) {
		case R.id.home :
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOWTOPLAY, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOWTOPLAY_CLOSE_BTN);
			// The flag is set before finish() so ExtActivity can tell a screen change from the app
			// going to the background.
			ExtActivity.changeActivity = true;
			finish();
			break;
		}
	}

	public void onWindowLayout()
	{
		int x = 0;
		int y = 0;
		int m_left = 0;
		int m_top = 0;
		int m_bottom = 0;
		FrameLayout.LayoutParams hw_lp = null;

		// The background is twice the screen height, centered, so it still covers the screen
		// whatever the frame's exact size.
		hw_lp = new FrameLayout.LayoutParams(this.fl_x, this.fl_y*2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);

        // For a 720 px wide screen, the panel is 627 by 794 with a bottom margin of 79, which
        // lifts it above center.
        x = (int)(this.fl_x * 0.871);
        y = (int)(this.fl_x * 1.103);
        m_bottom = (int)(this.fl_x * 0.11);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(x, y);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(0, 0, 0, m_bottom);
		s_bg.setLayoutParams(lp);

		// The home button is square. At 720 px it is 154 px a side, with a top margin of 398 and a
		// left margin of 14, so it sits below and slightly right of center.
		x = (int)(this.fl_x * 0.215);
		m_top = (int)(this.fl_x * 0.553);
		m_left = (int)(this.fl_x * 0.02);
		FrameLayout.LayoutParams home_btn = new FrameLayout.LayoutParams(x, x);
		home_btn.gravity = Gravity.CENTER;
		home_btn.setMargins(m_left, m_top, 0, 0);
		home.setLayoutParams(home_btn);
	}
}
