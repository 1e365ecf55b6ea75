/*
 * Runs the home screen: it measures the screen, lays out the logo and menu buttons in proportion
 * to its width, starts the ad views, prepares an ad dialog controller and sets up the
 * notifications API. Taps go through on_click, which calls startSe3 and then usually starts
 * another activity with changeActivity set. The apps button instead opens a web list dialog when
 * online and an error alert when not. A back key press shows the controller's exit dialog. Each
 * onResume queues an on-demand ad dialog three seconds later and onPause cancels it, while a
 * dialog blocker decides which requests actually appear.
 */
package jp.co.cyvabex.photofight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import jp.live_aid.aid.AdController;

public class Top_Activity extends ExtActivity {

	// 画面上のView
	FrameLayout fl;
	ImageView bg;
	ImageView s_bg;
	ImageView p_logo;
	ImageView battle;
	ImageView howto;
	ImageView score;
	ImageView setting;
	ImageView rec;
	ImageView apps;
	ImageView crossroad;
	WebView webview;
	
	private AdController _adController;
	private Handler handlerTimer;

	// Context
	final Context context = this;
	// 画面の大きさ
	int fl_x;
	int fl_y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_activity);
		setView();
		Display disp = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		Init init = new Init();
		init.overrideGetSize(disp, size);
		fl_x = size.x;
		fl_y = size.y;
		
		onWindowLayout();
		
		new AdsViewHandler(this, true);

		// GoogleAnalytics
		AdsViewHandler.startBottomView();
		AdsViewHandler.startGAView(Define.GA_VIEW_HOME);

		// This must run in onCreate, because onResume's delayed task and dispatchKeyEvent both use
		// _adController.
		aid();

		// Konect通知の初期化
		IKonectNotificationsCallback callback = new NotificationsCallback();
		KonectNotificationsAPI.initialize(this, callback);
		KonectNotificationsAPI.setupNotifications();
	}

	// バックキーで終了時の広告ダイアログを表示する
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only the key-down of BACK is taken: it shows the exit ad dialog and returns true so the
		// event goes no further, while its key-up and all other keys reach the default handling.
		if(e.getAction() == KeyEvent.ACTION_DOWN) {
			switch(e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				_adController
						.showDialog(AdController.DialogType.ON_EXIT);
				return true;
			}
		}
		return super.dispatchKeyEvent(e);
	}

	public void setView() {
		fl = (FrameLayout) findViewById(R.id.fl);
		bg = (ImageView) findViewById(R.id.bg);
		s_bg = (ImageView) findViewById(R.id.s_bg);
		p_logo = (ImageView) findViewById(R.id.p_logo);
		battle = (ImageView) findViewById(R.id.battle);
		howto = (ImageView) findViewById(R.id.howto);
		score = (ImageView) findViewById(R.id.score);
		setting = (ImageView) findViewById(R.id.setting);
		rec = (ImageView) findViewById(R.id.rec);
		apps = (ImageView) findViewById(R.id.apps);
		crossroad = (ImageView) findViewById(R.id.crossroad);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			webview.setInitialScale(1000);
		}
		if (Init.isConnected(getApplicationContext())) {
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		} else {
			webview.setVisibility(View.GONE);
		}
	}

	/**
	 * 画面がクリックされた時やボタンが押された時のイベントを処理する
	 */
	public void on_click(View v) {
		// startSe3 runs first for every tap, including views that match no branch below.
		startSe3();
		Intent intent;
		if (v.getId() == R.id.battle) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_PLAY_BTN);
			intent = new Intent(context, Photo_select.class);
			changeActivity = true;
			startActivity(intent);
		} else if (v.getId() == R.id.howto) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_HOWTOPLAY_BTN);
			intent = new Intent(context, Howto.class);
			changeActivity = true;
			startActivity(intent);
		} else if (v.getId() == R.id.score) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_RANK_BTN);
			intent = new Intent(context, Score.class);
			changeActivity = true;
			startActivity(intent);
		} else if (v.getId() == R.id.setting) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_SETTING_BTN);
			intent = new Intent(context, Setting.class);
			changeActivity = true;
			startActivity(intent);
		} else if (v.getId() == R.id.rec) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_RECOMMEND_BTN);
			intent = new Intent(context, Rec.class);
			changeActivity = true;
			startActivity(intent);
		} else if (v.getId() == R.id.apps) {
			// GoogleAnalytics
			AdsViewHandler.startGAEvent(Define.GA_VIEW_HOME, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_HOME_SHIBUYASAN_BTN);
			// Connectivity is checked at tap time, so the choice between the list and the error
			// alert follows the current state.
			if (Init.isConnected(getApplicationContext())) {
				this.startAppListDialog();
			}
			else{
				this.startOfflineDialog();
			}
		} else if (v.getId() == R.id.crossroad) {
			AdsViewHandler.showCrossRoadWall();
		}
	}

	public void startAppListDialog() {
		// The dialog and buttons are final so the listeners below can reach them. Back dismisses
		// the dialog; Store opens the store page through an ACTION_VIEW intent and leaves the
		// dialog open.
		final Dialog dialog = new Dialog(this, R.style.AnimOptionsPanel);
		dialog.setContentView(R.layout.anim_dialog);
		// GoogleAnalytics
		AdsViewHandler.startGAView(Define.GA_VIEW_SHIBUYASAN);
		final Button btnBack = (Button) dialog.findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// GoogleAnalytics
				AdsViewHandler
						.startGAEvent(Define.GA_VIEW_SHIBUYASAN,
								Define.GA_TAG_BTN_PRESS,
								Define.GA_EVENT_SHIBUYASAN_CLOSE_BTN);
				startSe3();
				dialog.dismiss();
			}
		});
		final Button btnStore = (Button) dialog.findViewById(R.id.store);
		btnStore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// GoogleAnalytics
				AdsViewHandler
						.startGAEvent(Define.GA_VIEW_SHIBUYASAN,
								Define.GA_TAG_BTN_PRESS,
								Define.GA_EVENT_SHIBUYASAN_STORE_BTN);
				startSe3();
				Uri uri = Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=ja");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		WebView webView02 = (WebView) dialog.findViewById(R.id.webview02);
		WebSettings settings02 = webView02.getSettings();
		settings02.setLoadWithOverviewMode(true);
		settings02.setUseWideViewPort(true);
		webView02.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView02.getSettings().setJavaScriptEnabled(true);
		webView02.loadUrl("http://apps.example/own/applist/list.php?appid=SG0033");
		dialog.show();
		
	}
	
	public void startOfflineDialog(){
		this.startNetworkErrorDialog();
	}
	
	public void startNetworkErrorDialog(){
        AlertDialog.Builder alertDialog = new  AlertDialog.Builder(this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setTitle(getString(R.string.network_connect_error_title));
        alertDialog.setMessage(getString(R.string.network_connect_error_msg));

        // The OK handler only logs which button was pressed; closing the alert is left to the
        // dialog's default behaviour.
        alertDialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("AlertDialog","Positive which :" + which);
            }
        });
        alertDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the activity with changeActivity cleared; every other key returns false
		// and is not handled here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			changeActivity = false;
			finish();
			return true;
		}
		else{
			return false;
		}
	}
	
	public void onWindowLayout() {
		// offset centres the layout vertically on screens taller than 9:16. For fl_x = 720 the
		// 9:16 height is 1280; with fl_y = 1400 offset is (1400 - 1280) / 2 = 60, and with fl_y at
		// or below 1280 it is 0.
		double offset = fl_x/0.5625;
		if(offset < fl_y){
			offset = (fl_y - offset)/2;
		}
		else{
			offset = 0;
		}
		FrameLayout.LayoutParams hw_lp = new FrameLayout.LayoutParams(fl_x,
				fl_y * 2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);

		int y = (int) (fl_x * 0.997);
		// fl_x / 12 is integer division, so it truncates before offset is added; the later tops
		// divide by doubles and do not.
		int m_top = (int) ((fl_x / 12) + offset);
		hw_lp = new FrameLayout.LayoutParams(fl_x, y);
		hw_lp.gravity = Gravity.TOP;
		hw_lp.setMargins(0, m_top, 0, 0);
		s_bg.setLayoutParams(hw_lp);

		int x = (int) (fl_x * 0.903);
		y = (int) (fl_x * 0.417);
		m_top = (int) ((fl_x / 10.7) + offset);
		int spacing = (int) (fl_x * 0.03);
		hw_lp = new FrameLayout.LayoutParams(x, y);
		// With TOP | CENTER_HORIZONTAL a right margin moves a view left of centre and a left
		// margin moves it right, which is how the rows below are spread.
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(0, m_top, 0, 0);
		p_logo.setLayoutParams(hw_lp);

		x = (int) (fl_x * 0.565);
		y = (int) (fl_x * 0.188);
		m_top = (int) ((fl_x / (1.105)) + offset);
		int m_right = (int) (fl_x * 0.007);

		hw_lp = new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(0, m_top, m_right, 0);
		battle.setLayoutParams(hw_lp);

		// Four square icons share one size and top: howto and score sit left of centre by 0.3 and
		// 0.1 of fl_x, setting and crossroad right of it by the same amounts; for fl_x = 720 each
		// is 140 px.
		x = (int) (fl_x * 0.1955);
		m_top = (int) ((fl_x / (0.915)) + offset);
		m_right = (int) (fl_x * 0.3);
		hw_lp = new FrameLayout.LayoutParams(x, x);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(0, m_top, m_right, 0);
		howto.setLayoutParams(hw_lp);

		m_right = (int) (fl_x * 0.1);
		hw_lp = new FrameLayout.LayoutParams(x, x);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(0, m_top, m_right, 0);
		score.setLayoutParams(hw_lp);

		int m_left = (int) (fl_x * 0.1);
		hw_lp = new FrameLayout.LayoutParams(x, x);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(m_left, m_top, 0, 0);
		setting.setLayoutParams(hw_lp);

		m_left = (int) (fl_x * 0.3);
		hw_lp = new FrameLayout.LayoutParams(x, x);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(m_left, m_top, 0, 0);
		crossroad.setLayoutParams(hw_lp);

		// rec and apps form the lowest row, one on each side of centre by 0.2 of fl_x.
		x = (int) (fl_x * 0.356);
		y = (int) (fl_x * 0.118);
		m_top = (int) ((fl_x / 0.77) + offset);
		m_right = (int) (fl_x * 0.2);
		hw_lp = new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(0, m_top, m_right, 0);
		rec.setLayoutParams(hw_lp);

		m_left = (int) (fl_x * 0.2);
		hw_lp = new FrameLayout.LayoutParams(x, y);
		hw_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		hw_lp.setMargins(m_left, m_top, 0, 0);
		apps.setLayoutParams(hw_lp);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Activityが既に起動しているときは
		// Activityを再生成せずに、このメソッドを実行する。Activityが起動していないときは、
		// メソッドを実行する前にActivityを生成しに行く。
		// 最初にインテントを設定する。
		setIntent(intent);

	}

	@Override
	public void onResume() {
		// A new Handler is made on each resume. After 3000 ms the controller is asked for an
		// on-demand dialog and its style is switched to popup image; whether the dialog shows is
		// decided by the blocker set in setUpAidAdController.
		handlerTimer = new Handler();
		handlerTimer.postDelayed(new Runnable() {
			public void run() {

				_adController
						.showDialog(AdController.DialogType.ON_DEMAND);
				_adController
						.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
			}
		}, 3000);
		super.onResume();

		// Runs on every resume, so intents delivered through onNewIntent are processed too.
		KonectNotificationsAPI.processIntent(this.getIntent());

	}

	@Override
	public void onPause() {
		// An attempt still waiting is dropped; the next resume queues a new one.
		handlerTimer.removeCallbacksAndMessages(null);
		super.onPause();
	}

	/**
	 * 広告コントローラの準備
	 */
	private void aid() {

		// AdControllerの設定
		setUpAidAdController();
		// アプリ起動してから最初まで表示
		if (isFirstAid) {
			// isFirstAid is declared outside this class. While it is set, the style becomes plain
			// text and preloading starts; clearing it keeps later calls from repeating this while
			// it stays false.
			_adController
					.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
			_adController.startPreloading();
			isFirstAid = false;
		}

	}

	/**
	 * AdControllerの設定をします。
	 */
	protected void setUpAidAdController() {
		// The null check makes repeated calls keep the first controller. If construction or setup
		// throws, the trace is printed and the field keeps whatever was assigned before the
		// failure.
		if (_adController == null) {
			try {
				_adController = new AdController(
						getString(R.string.ad_aid_media_code), this) {
					@Override
					protected void dialogDidCreated(Dialog d) {
						// Each ad dialog the controller creates is made non-cancelable before the
						// default handling runs.
						d.setCancelable(false);
						super.dialogDidCreated(d);
					}
				};
				_adController
						.setDialogBlocker(new AdController.DialogBlocker() {
							@Override
							public boolean shouldBlock(
									AdController ctrl,
									AdController.DialogType dialogType) {
								boolean block = false;

								// Exit dialogs are never blocked. Other types are blocked when
								// isBackkeyPress is set and isFirstAid is cleared. Otherwise a
								// request passes only when the controller's attempt count for that
								// type equals 1; a count of 0 or 2 blocks it.
								if (dialogType != AdController.DialogType.ON_EXIT) {
									if (isBackkeyPress && !isFirstAid) {
										block = true;
									} else {
										int count = ctrl
												.countAttemptsToShowDialogOfType(dialogType);
										if (count != 1) {
											block = true;
										}
									}

								}

								return block;
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
