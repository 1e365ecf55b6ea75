/*
 * Shows the sound settings screen: two toggles whose on/off state is kept in the private "Sound"
 * preferences under "BGM" and "EFFECT", a close button, and a web view that loads an ad page only
 * when a connection exists. onCreate binds the views and measures the screen into fl_x and fl_y.
 * It then reads both flags, counting a missing key as on, sets each toggle's image level and sizes
 * every view from fl_x. on_click writes the flipped flag, commits it, updates the image and
 * re-reads the field from the preferences, so the field and the stored value stay in step.
 */
package jp.co.cyvabex.photofight;

import android.content.Context;
import android.content.SharedPreferences;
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

public class Setting extends ExtActivity {
	// 画面上のView
	FrameLayout fl;
	ImageView bg;
	ImageView s_bg;
	ImageView bgm;
	ImageView effect;
	ImageView home;
	ImageView bgm_btn;
	ImageView effect_btn;
	WebView webview;
	
	/**
	 * Screen width and height in pixels from Init.overrideGetSize; every size in onWindowLayout
	 * derives from these, so they must be set before it runs.
	 */
	int fl_x;
	int fl_y;
	
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	boolean bgm_set;
	boolean effect_set;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.setting);
		setView();
		Display disp = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		Init init = new Init();
		init.overrideGetSize(disp, size);
		fl_x = size.x;
		fl_y = size.y;
		
		
		pref = getSharedPreferences("Sound", Context.MODE_PRIVATE);
		editor = pref.edit();
		bgm_set = pref.getBoolean("BGM", true);
		effect_set = pref.getBoolean("EFFECT", true);

		// Image level 0 marks a setting as on and 1 as off; on_click keeps the same mapping.
		if(bgm_set){
			bgm_btn.setImageLevel(0);
		}
		else{
			bgm_btn.setImageLevel(1);
		}
		
		if(effect_set){
			effect_btn.setImageLevel(0);
		}
		else{
			effect_btn.setImageLevel(1);
		}
		
		// Runs only after fl_x and fl_y are filled; with them still 0 every view would get zero
		// size.
		onWindowLayout();
		
		new AdsViewHandler(this, false);
		AdsViewHandler.startBottomView();
		// GoogleAnalytics
		AdsViewHandler.startGAView(Define.GA_VIEW_SETTING);
	}
	
	protected void setView(){
		fl = (FrameLayout)findViewById(R.id.fl);
		bg = (ImageView)findViewById(R.id.bg);
		s_bg = (ImageView)findViewById(R.id.s_bg);
		bgm = (ImageView)findViewById(R.id.bgm);
		effect = (ImageView)findViewById(R.id.effect);
		home = (ImageView)findViewById(R.id.home);
		bgm_btn = (ImageView)findViewById(R.id.bgm_btn);
		effect_btn = (ImageView)findViewById(R.id.effect_btn);
		webview = (WebView)findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Only devices at API level 10 or below get an initial scale; newer ones rely on the
		// overview and wide-viewport settings above.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			webview.setInitialScale(1000);
		}
		// Without a connection the web view is set to GONE instead of loading, so it takes no
		// space in the layout.
		if(Init.isConnected(getApplicationContext())){
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		}
		else{
			webview.setVisibility(View.GONE);
		}
	}
	
	public void on_click(View v){
		if(v.getId() == R.id.bgm_btn){
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_SETTING, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_SETTING_BGM_BTN);
			startSe3();
			// Turning the music off stops it before saving; turning it on saves first and starts
			// the music last.
			if(bgm_set){
				stopBgm();
				editor.putBoolean("BGM", false);
				editor.commit();
				bgm_btn.setImageLevel(1);
			}
			else{
				editor.putBoolean("BGM", true);
				editor.commit();
				bgm_btn.setImageLevel(0);
				
				startBgm();
			}
			// Re-reading after the commit keeps bgm_set equal to the stored value, so the next tap
			// flips it again.
			bgm_set = pref.getBoolean("BGM", true);
		}
		else if(v.getId() == R.id.effect_btn){
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_SETTING, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_SETTING_EFFECT_BTN);
			if(effect_set){
				editor.putBoolean("EFFECT", false);
				editor.commit();
				effect_btn.setImageLevel(1);
			}
			else{
				editor.putBoolean("EFFECT", true);
				editor.commit();
				effect_btn.setImageLevel(0);
			}
			effect_set = pref.getBoolean("EFFECT", true);
			// Unlike the BGM branch, startSe3 runs here only after the new effect setting is
			// committed.
			startSe3();
		}
		else if(v.getId() == R.id.home){
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_SETTING, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_SETTING_CLOSE_BTN);
			startSe3();
			// changeActivity is set before finish(), marking this close as a move between screens.
			changeActivity = true;
			finish();
		}
	}
	
	/**
	 * 画面上のView配置を動的に変更
	 */
	public void onWindowLayout(){
		// The background is fl_x wide and twice the screen height, centred, so it overhangs the
		// top and bottom edges.
		FrameLayout.LayoutParams hw_lp	= new FrameLayout.LayoutParams(fl_x, fl_y*2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);
		
		// With CENTER gravity a margin shifts a view off centre, so the bottom margin here lifts
		// the panel; for fl_x = 720 the panel is 627 x 794 and lifted by 79.
		int x = (int)(fl_x*0.871);
		int y = (int)(fl_x*1.103);
		int m_bottom = (int)(fl_x*0.11);
		hw_lp	= new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(0, 0, 0, m_bottom);
		s_bg.setLayoutParams(hw_lp);
		
		// The BGM and effect labels share one size, 158 x 62 for fl_x = 720. The right margin
		// moves both left; the bottom margin lifts the BGM label and the top margin lowers the
		// effect label.
		x = (int)(fl_x*0.22);
		y = (int)(fl_x*0.087);
		m_bottom = (int)(fl_x*0.174);
		int m_right = (int)(fl_x*0.223);
		hw_lp	= new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(0, 0, m_right, m_bottom);
		bgm.setLayoutParams(hw_lp);
		
		int m_top = (int)(fl_x*0.077);
		hw_lp	= new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(0, m_top, m_right, 0);
		effect.setLayoutParams(hw_lp);
		
		// The toggle buttons reuse the labels' vertical offsets, but a left margin moves them
		// right of centre, beside their labels.
		x = (int)(fl_x*0.445);
		y = (int)(fl_x*0.153);
		m_bottom = (int)(fl_x*0.174);
		int m_left = (int)(fl_x*0.118);
		hw_lp	= new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(m_left, 0, 0, m_bottom);
		bgm_btn.setLayoutParams(hw_lp);
		bgm_btn.setVisibility(ImageView.VISIBLE);
		
		m_top = (int)(fl_x*0.077);
		hw_lp	= new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(m_left, m_top, 0, 0);
		effect_btn.setLayoutParams(hw_lp);
		effect_btn.setVisibility(ImageView.VISIBLE);
		
		// The close button is square, fl_x * 0.215 on each side, and set well below centre and
		// slightly right.
		x = (int)(fl_x*0.215);
		m_top = (int)(fl_x*0.553);
		m_left = (int)(fl_x*0.02);
		hw_lp	= new FrameLayout.LayoutParams(x, x);
		hw_lp.gravity = Gravity.CENTER;
		hw_lp.setMargins(m_left, m_top, 0, 0);
		home.setLayoutParams(hw_lp);
	}
}
