/*
 * Puts ad banners, ad walls and Google Analytics hits on screen for one Activity, all through a
 * single Handler. The constructor sets up the SDK objects and the ad layout, then stores a new
 * Handler in the static mHandler. The public static methods only post a message code, with a
 * payload for Analytics, to that handler. The handler's switch then does the work on the thread
 * that built the object, so an instance must exist before any static method is called.
 */
package jp.co.cyvabex.photofight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.privonia.gnadsdk.GNAdSize;
import jp.co.privonia.gnadsdk.GNAdView;
import jp.co.privonia.gnadsdk.GNTouchType;
import jp.co.imobile.android.AdIconView;
import jp.co.cyvabex.crossroad.CrossRoad;
import jp.live_aid.aid.AdController;

import net.app_c.cloud.sdk.AppCCloud;

public class AdsViewHandler {
	
	// メッセージ定義
	protected static final int ADMOB_VIEW_START 		= 1;    // 上部eメールバナー表示
	/**
	 * Each code is matched against msg.what in the handler's switch, so every value here must stay
	 * distinct from the others.
	 */
	protected static final int ADMOB_VIEW_STOP  		= 2;	// 上部eメールバナー非表示
	protected static final int ADMOB_VIEW_RESTART 		= 3;	// 上部eメールバナー表示再開
	protected static final int BOTTOM_BAR_VIEW  		= 4;	// 下部公告表示
	protected static final int ADFURIKUN_VIEW_START 	= 11;	// これふり
	protected static final int ADFURIKUN_VIEW_STOP 		= 12;	// これふり
	protected static final int ADFURIKUN_VIEW_RESTART 	= 13;	// これふり
	protected static final int GF_VIEW_START 			= 21;	// GF
	protected static final int ADCROPS_VIEW_START		= 31;	// アドクロップス
	protected static final int GA_VIEW_START			= 51;	// GAViewメッセージ
	protected static final int GA_EVENT_START			= 52;	// GAeventメッセージ
	protected static final int AID_VIEW_START			= 61;   // aidView起動
	protected static final int AID_VIEW_EXIT			= 62;   // 終了
	protected static final int AID_VIEW_RESUME			= 63;	// 再開
	protected static final int AID_RESULT_VIEW_START	= 64;	// 成績
	protected static final int APPC_VIEW_START			= 8;	// app.c
	protected static final int IMOBILE_VIEW_START		= 9;	// AdIcon
	protected static final int AST_VIEW					= 71;	// ast View
	protected static final int AST_VIEW_STOP			= 72;	// ast View
	/**
	 * Codes above 1000 keep the CrossRoad messages apart from the smaller ad codes.
	 */
	protected static final int CROSS_ROAD_WALL			= 1001;                   //CrossRoad
	protected static final int CROSS_ROAD_INTERSTITIAL	= 1002;                   //CrossRoad
	protected static final int CROSS_ROAD_INTERSTITIAL_AND_QUIT	= 1003;           //CrossRoad
	
	// インスタンス
	private Activity mActivity;
	/**
	 * Started once in the constructor; the APPC_VIEW_START case reuses it to open its web
	 * activity.
	 */
	private AppCCloud appCCloud;
	
	// Webview
	private WebView webView = null;
	
	//レイアウト系
	private FrameLayout mFramelayout;
	private ViewGroup adLayout;
	
	//GoogleAnalytics
	private GoogleAnalytics mGaInstance;
	/**
	 * Built from the tracker id string resource; both Analytics cases send through this one
	 * tracker.
	 */
	private Tracker mGaTracker;
	
	//aid
	private AdController _adController;
	private int aid_count;
	
	//iMobile
	private AdIconView ad1;
	private AdIconView ad2;
	
	//PRIVONIA
	private GNAdView adView;
	
	//CrossRoad
	private CrossRoad _crController;
	/**
	 * Read from a string resource and handed to the CrossRoad controller when it is built.
	 */
	private String _crAppId;
	
	/**
	 * static handler
	 */
	protected static Handler mHandler;
	
	private boolean isTop = false;
	
	/**
	 * コンストラクタ
	 * @param	activity	Activity
	 */
	public AdsViewHandler(ExtActivity activity,boolean isTopEntered) {
		
		// Stored only; nothing in this class reads it again.
		isTop = isTopEntered;
		
		mActivity = activity;
		
		//GA init
		mGaInstance = GoogleAnalytics.getInstance(mActivity);
		// The tracker comes from the Analytics singleton for this Activity.
		mGaTracker = mGaInstance.getTracker(mActivity.getString(R.string.ad_ga_tracker));
		
		//レイアウト init
		mFramelayout = (FrameLayout)(mActivity.findViewById(android.R.id.content));
		adLayout = (ViewGroup)(mActivity.getLayoutInflater().inflate(R.layout.ads_layout, null));
		// The inflated layout is added on top of the Activity's content, so top_banner_frame and
		// bottom_banner_frame can then be found with mActivity.findViewById.
		mFramelayout.addView(adLayout);
		
		//app.c init
		appCCloud = new AppCCloud(mActivity).start();
		
		//CrossRoad Init
		_crAppId = mActivity.getString(R.string.cross_road_app_id);
		_crController = new CrossRoad(mActivity,_crAppId);
		// A conversion is reported each time an instance is built, so two instances report it
		// twice.
		_crController.sendConversion(mActivity);
		
		//aid init
		_adController = new AdController(mActivity.getString(R.string.ad_aid_media_code), mActivity);
		
		//handler
		mHandler = new Handler(){
			
			/**
			 * ハンドラ処理
			 * 
			 */
			@Override
			public void handleMessage(Message msg){
				
				// Handler() with no looper binds to the constructing thread's Looper, so every
				// case below runs there in posting order. If that is the UI thread, the views can
				// be changed safely.
				switch(msg.what){
					case ADMOB_VIEW_START:
						
						// Any existing banner is torn down first, so a repeated start leaves at
						// most one WebView in the frame. It is removed before destroy() and then
						// nulled.
						if(webView!=null){
							
			  				webView.setVisibility(View.INVISIBLE);
			  				((FrameLayout) mActivity.findViewById(R.id.top_banner_frame)).removeView(webView);
			  				webView.destroy();
			  				webView = null;
						}
						
		                // With no connection, the old banner is still removed but no new one is
		                // made, so the top frame stays empty.
		                if(Common.internetAvailable(mActivity)){

		                	adMobInit();
		                }
						
						break; 
					case ADMOB_VIEW_STOP:
						
						// Teardown matches the start case. After it, webView is null, so a second
						// stop does nothing.
						if(webView!=null){
							
			  				webView.setVisibility(View.INVISIBLE);
			  				((FrameLayout) mActivity.findViewById(R.id.top_banner_frame)).removeView(webView);
			  				webView.destroy();
			  				webView = null;
						}
						
						break; 
					case APPC_VIEW_START:
						
						appCCloud.Ad.callWebActivity();
						break;
					case BOTTOM_BAR_VIEW:
						
						// Each message makes and adds a new ad view; nothing here removes an
						// earlier one.
						privoniaInit();
						break;
					case GF_VIEW_START:
						
						GameFeatAppController.show(mActivity);
						break;
					case ADCROPS_VIEW_START:
						
						// Opens the wall as its own Activity on top of the current one.
						Intent intent = new Intent(mActivity, AMoAdSdkWallActivity.class);
						mActivity.startActivity(intent);
						break;
					case AID_VIEW_EXIT:
						
						_adController.showDialog(AdController.DialogType.ON_EXIT);
						break;
					case GA_VIEW_START:
						
						// The cast relies on startGAView having put a SetGAViewMessage in msg.obj.
						// Posting this code with any other obj throws ClassCastException.
						SetGAViewMessage msgViewBody = (SetGAViewMessage) msg.obj;
						mGaTracker.sendView(msgViewBody.viewName);
						break;
					case GA_EVENT_START:
						
						SetGAEventMessage msgEventBody = (SetGAEventMessage) msg.obj;
						// The event value argument is always null; only category, action and label
						// come from the payload.
						mGaTracker.sendEvent(msgEventBody.category, msgEventBody.action, msgEventBody.label,null);
						break;
					case CROSS_ROAD_WALL:
						
						_crController.showWall(mActivity);
						break;
					case CROSS_ROAD_INTERSTITIAL:
						
						_crController.showInterstitial(mActivity);
						break;
					case CROSS_ROAD_INTERSTITIAL_AND_QUIT:
						
						_crController.showInterstitialAndQuit(mActivity);
						break;
				}// end switch
				
				// Called after the switch; the base Handler method does nothing, so unknown codes
				// are simply dropped.
				super.handleMessage(msg);
			}
		};
		
	}
	
	/**
	 * 上部ADMOB
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void adMobInit(){
		
		 // WebViewを作成する。このメソッドは下に続いていくwebView関連の呼び出しでも同様
        webView = new WebView(mActivity);

        // 画面にフィットさせる
        webView.getSettings().setLoadWithOverviewMode(true);
        // With overview mode on, the banner page is scaled to its wide viewport and fits the frame
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The banner page needs JavaScript, so the lint warning is suppressed on this method.
        webView.getSettings().setJavaScriptEnabled(true);

        // layoutファイルの@+id/top_banner_frameに組み込む
        FrameLayout bannerFrame = (FrameLayout) mActivity.findViewById(R.id.top_banner_frame);
        // The banner is centred horizontally and sized to its content inside the top frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // URLを開くときは外部のアプリで表示する
        webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the link itself. Every tapped URL goes
            // to an ACTION_VIEW intent and opens in another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(i);
                return true;
            }

            /**
             * エラー時に呼び出される
             * ここで非表示にしないと、圏外でエラーの画面が表示されたままになる
             */
            @Override
            public void onReceivedError (WebView view, int errorCode,
                    String description,
                    String failingUrl) {
                // Acts on the page that failed. The field is nulled only while it still holds that
                // page, so a later stop or start does not act on a banner that already failed.
                view.setVisibility(View.GONE);
                ((FrameLayout) mActivity.findViewById(R.id.top_banner_frame)).removeView(view);
				if(webView == view) webView = null;
            }
        });

        // No cache, so each start fetches a fresh banner instead of a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            // setInitialScale takes a percentage, so on these older API levels the page starts at
            // 1000 percent.
            webView.setInitialScale(1000);
        }
        webView.loadUrl(Common.SHIBUSAN_AD_URL);
        // Loading starts before the view is attached; an error may fire later and take it out
        // through onReceivedError.
        bannerFrame.addView(webView,params);
		
	}
	
	/**
	 * 下部GENIEE
	 */
	private void privoniaInit(){
    	
    	// 広告を埋め込むFrameLayout
    	FrameLayout bannerFrame = (FrameLayout) mActivity.findViewById(R.id.bottom_banner_frame);
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
                // These params centre the ad view inside the bottom frame; the RelativeLayout
                // params below place the frame itself.
                params.gravity = Gravity.CENTER_HORIZONTAL;

    	//ここでレイアウトの大きさをつくる
    	RelativeLayout.LayoutParams privonia_layout_params = new RelativeLayout.LayoutParams(
    	(int) (320 * mActivity.getResources().getDisplayMetrics().density),//幅を320dpで取得
    	(int) (50 * mActivity.getResources().getDisplayMetrics().density));//高さを50dpで取得

    	//幅width、高さheightでレイアウトを作成

    	privonia_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	//レイアウトを水平方向の中央に配置

    	int top = mActivity.getWindowManager().getDefaultDisplay().getHeight()-(int) (50 * mActivity.getResources().getDisplayMetrics().density);
    	// The frame is pushed down by display height minus 50dp. For example, with density 2.0 and
    	// a 1280px high display, the frame is 640x100px and its top margin is 1280-100=1180.
    	privonia_layout_params.setMargins(0, top, 0, 0);
    	//レイアウトの位置を設定

    	// 広告 ここは必要にあわせて広告サイズを変更
    	adView = new GNAdView(mActivity, GNAdSize.W320H50, GNTouchType.TAP_AND_FLICK);
    	// Sets how much the ad SDK writes to the log; INFO and above here.
    	adView.setLogPriority(Log.INFO); // ログ出力の可否と重要度設定
    	adView.setAppId(mActivity.getString(R.string.ad_privonia_id));

    	// setLayoutParams replaces the frame's XML size and position with the 320x50dp box and
    	// margin worked out above.
    	bannerFrame.setLayoutParams(privonia_layout_params);
    	bannerFrame.addView(adView,params);

    	// 広告のリクエスト開始
    	adView.startAdLoop();
    }
	
	// 上部eメールバナー表示
	public static void startTopBarView(){
		Message msg = new Message();
		msg.what = ADMOB_VIEW_START;
		// sendMessage only enqueues; the WebView work happens later on the handler's thread. If no
		// instance has been built yet, mHandler is null and this throws.
		mHandler.sendMessage(msg);
	}
	
	// 上部eメールバナー非表示
	public static void stopTopBarView(){
		Message msg = new Message();
		msg.what = ADMOB_VIEW_STOP;
		// Enqueued after any earlier start, so a start followed by a stop ends with no banner.
		mHandler.sendMessage(msg);
	}
	
	// 下部公告表示
	public static void startBottomView(){
		Message msg = new Message();
		msg.what = BOTTOM_BAR_VIEW;
		// Each call adds one more bottom ad view when handled.
		mHandler.sendMessage(msg);
	}
	
	// GF公告表示
	public static void startGFView(){
		Message msg = new Message();
		msg.what = GF_VIEW_START;
		mHandler.sendMessage(msg);
	}
	
	// アドクロップス公告表示
	public static void startAmoAdGamesView(){
		Message msg = new Message();
		msg.what = ADCROPS_VIEW_START;
		mHandler.sendMessage(msg);
	}
	
	//GoogleAnalytics
	public static void startGAView(String viewName){
		Message msg = new Message();
		msg.what = GA_VIEW_START;
		// The payload carries the view name to the GA_VIEW_START case, which casts msg.obj back to
		// this type.
		msg.obj = new SetGAViewMessage(viewName);
		mHandler.sendMessage(msg);
	}
	public static void startGAEvent(String category,String action,String label){
		Message msg = new Message();
		msg.what = GA_EVENT_START;
		// Category, action and label travel together in one object, so the handler sends them as a
		// single event.
		msg.obj = new SetGAEventMessage(category,action,label);
		mHandler.sendMessage(msg);
	}
	
	//aid
	public static void startAidView(){
		Message msg = new Message();
		msg.what = AID_VIEW_START;
		mHandler.sendMessage(msg);
	}
	public static void resumeAidView(){
		Message msg = new Message();
		msg.what = AID_VIEW_RESUME;
		mHandler.sendMessage(msg);
	}
	public static void resultAidView(){
		Message msg = new Message();
		msg.what = AID_RESULT_VIEW_START;
		mHandler.sendMessage(msg);
	}
	public static void exitAidView(){
		Message msg = new Message();
		msg.what = AID_VIEW_EXIT;
		// Handled by showing the SDK's ON_EXIT dialog.
		mHandler.sendMessage(msg);
	}
	
	//AppCCloud
	public static void startAppcView(){
		Message msg = new Message();
		msg.what = APPC_VIEW_START;
		// Handled by the AppCCloud instance started in the constructor.
		mHandler.sendMessage(msg);
	}
	
	//iMobile
	public static void startImobleView(){
		Message msg = new Message();
		msg.what = IMOBILE_VIEW_START;
		mHandler.sendMessage(msg);
	}
	
	//CrossRoad
	public static void showCrossRoadWall(){
		Message msg = new Message();
		msg.what = CROSS_ROAD_WALL;
		// All three CrossRoad senders use the one controller made in the constructor with the
		// resource app id.
		mHandler.sendMessage(msg);
	}
	public static void showCrossRoadInterStitial(){
		Message msg = new Message();
		msg.what = CROSS_ROAD_INTERSTITIAL;
		mHandler.sendMessage(msg);
	}
	public static void showCrossRoadInterStitialAndQuit(){
		Message msg = new Message();
		msg.what = CROSS_ROAD_INTERSTITIAL_AND_QUIT;
		// The showInterstitialAndQuit call gets the Activity, so the SDK can act on it.
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * GAViewを設定時のメッセージタイプ
	 */
	public static class SetGAViewMessage{
		
		/** GAViewを設定時のview名 */
		public String viewName;
		
		/**
		 * コンストラクタ
		 */
		public SetGAViewMessage(String viewname){
			// Read in the GA_VIEW_START case and passed as is to sendView.
			this.viewName = viewname;
		}
	}
	
	/**
	 * SetGAEventを設定時のメッセージタイプ
	 */
	public static class SetGAEventMessage{
		
		/** category */
		public String category;
		/**  action */
		public String action;
		/**  label*/
		public String label;
		
		/**
		 * コンストラクタ
		 */
		public SetGAEventMessage(String category,String action,String label){
			// Read in the GA_EVENT_START case and passed to sendEvent in this same order.
			this.category = category;
			this.action = action;
			this.label = label;
		}
	}
	
}
