/*
 * Shows ad banners in a ViewSwitcher by alternating two GNAdWebView slots. renderAd loads the
 * first banner into the next slot, and once a view is already showing, a timer later calls
 * switchNextView to bring the new slot forward and drop the old one. A repeating loop timer, with
 * its period taken from the banner's cycle, asks the owning GNAdView for a new ad. The timers only
 * post Runnables to Handlers created in the constructor, so the view work runs on that thread's
 * looper. bAdSwitching blocks new renders and refreshes while a switch is pending.
 */
package jp.co.privonia.gnadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

class GNAdPager extends ViewSwitcher {
	
	private static final String TAG = "GNAdPager";
	private ArrayList<GNBanner> banners;
	/**
	 * currentPosition starts at -1 so that the first render targets slot 0; loadingPosition is the
	 * slot being filled, always 0 or 1.
	 */
	private int currentPosition; //pagerの現在位置
	private int loadingPosition; //基本はcurrentPosition+1
	private boolean isScrollable; //自動更新が有効かどうか
	/**
	 * Loop period in ms, starting at 30000 and replaced by any positive banner cycle.
	 */
	private int loopCycle; //バナーの自動遷移・更新の周期 ms
	private boolean isPaused;
	private Timer timer;
	private Timer timerSwitch;
	private Timer timerLoadFinish;
	
	/**
	 * Set in setCurrentItem and cleared once the new slot is shown; while it is set, renderAd and
	 * refreshAd do nothing.
	 */
	private boolean bAdSwitching;
	private final GNAdLogger log;
	private final Handler handler;
	private final Handler handlerSwitch;
	private final Handler handlerLoadFinish;
	private final GNAdView adView;
	private final GNAdSize size;
	private GNAdWebView[] pager;
	private final GNAdWebView.GNAdWebViewEventListener listener;
	private AdRefresher refresher;
	private Switcher switcher;
	private LoadFinisher loadFinisher;

	private enum AnimType {
		Pre,
		Post,
		None;
	}

	GNAdPager(final Context cxt, final GNAdLogger log, final GNAdWebView.GNAdWebViewEventListener parent, final GNAdSize size, final GNAdView adView) {
		super(cxt);
		this.currentPosition = -1;
		this.loadingPosition = 0;
		this.isScrollable = true;
		this.loopCycle = 30 * 1000;
		this.isPaused = false;
		this.timer = null;
		this.timerSwitch = null;
		this.timerLoadFinish = null;
		this.bAdSwitching = false;
		
		this.log = log;
		listener = parent;
		this.size = size;
		this.adView = adView;
		refresher =new AdRefresher();
		handler = new Handler();
		switcher = new Switcher();
		handlerSwitch = new Handler();
		loadFinisher = new LoadFinisher();
		handlerLoadFinish = new Handler();
		pager = new GNAdWebView[2]; //Pagerは原則2つ用意
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		boolean ret = false;
		// Interception is delegated to child 0, which switchNextView keeps as the visible view;
		// any other child type intercepts everything.
		if (getChildAt(0) instanceof GNAdWebView) {
			GNAdWebView v = (GNAdWebView)getChildAt(0);
			ret = v.onInterceptTouchEvent(ev);
		} else {
			ret = true;
		}
		
		return ret;
	}
	
	protected void renderAd(final ArrayList<GNBanner> banners) {
		
		if(bAdSwitching == false) { //広告の切り替えが行われていない場合のみ
			
			// Only the first banner is read here and in setCurrentItem, so an empty list throws
			// IndexOutOfBoundsException.
			final int nCycle = banners.get(0).cycle;
			
			//自動遷移・更新の設定
			if (nCycle > 0) {
				isScrollable = true;
				// 前回と次回のloop時間が違う場合は、loop時間をセット
				if (loopCycle != nCycle) {
					loopCycle = nCycle;
					startLoop();
				}
			} 
			else { // サイクルタイム（スクロール）がない場合は、ストップ
				isScrollable = false;
				stopLoop();
			}
	
			this.banners = banners;
			// Slots alternate: -1+1 gives 0, then 1, then 2%2 gives 0 again.
			setCurrentItem(currentPosition + 1, AnimType.None); //currentPositionの数値をひとつ増やして新しい画像をセット
		}
	}

	protected boolean isLoaded() {
		return banners != null ? true : false;
	}
	
	//Pagerの生成と管理をする本体
	private boolean setCurrentItem(int nextIdx, AnimType anim) {
		
		bAdSwitching = true;
		
		//pagerは2つなので、基本2で割った余り
		loadingPosition = nextIdx % 2;

		//「loadingPosition」の広告のローディングを行う
		if (pager[loadingPosition] == null) { //loadingPositionがnull　つまり初回のみ
			
			//GNAdWebViewの初期化
			pager[loadingPosition] = new GNAdWebView(getContext(), log, this.size, this.banners.get(0), listener, this);
			// A new slot and a reused one are reset the same way: hit testing off, both flags
			// cleared, then loadData.
			pager[loadingPosition].setEnableHitTest(false);
			pager[loadingPosition].setShowedFlag(false); //画像の表示をしたかのフラグ
			pager[loadingPosition].setLoadedFlag(false); //Webviewの読み込みをしたかのフラグ
			pager[loadingPosition].loadData();
			
		} else {
			pager[loadingPosition].setBanner(this.banners.get(0));
			pager[loadingPosition].setEnableHitTest(false);
			pager[loadingPosition].setShowedFlag(false); //画像の表示をしたかのフラグ
			pager[loadingPosition].setLoadedFlag(false); //Webviewの読み込みをしたかのフラグ
			pager[loadingPosition].loadData();

		}
		
		//currentPositionを更新
		currentPosition = loadingPosition;
		// With no child yet, the slot is added and shown at once and switching ends here;
		// otherwise the switch waits 5000 ms, or less if prepareShowView replaces the timer.
		if (super.getChildCount() < 1) {
			super.addView(pager[loadingPosition]); //新しい画像を追加
			pager[loadingPosition].setShowedFlag(true);
			bAdSwitching = false;
		} else {
			setSwitchViewTimer(5000);
		}
		
		return true;
	}

	protected void switchNextView() {
		log.i(TAG, "Banner swithing.");
		if (timerSwitch != null) {
			timerSwitch.cancel();
			timerSwitch.purge();
		}
		// Adds the loading slot as a second child when needed, shows it, then removes child 0, so
		// the new view ends as the only child at index 0.
		if (super.getChildCount() < 2) {
			super.addView(pager[loadingPosition]); 
		}
		super.showNext(); //新しい画像を表示
		if (pager[loadingPosition] != null) {
			pager[loadingPosition].setShowedFlag(true);
			pager[loadingPosition].setLoadedFlag(true);
		}
		//画像が2枚ある場合は、古い方の画像を削除
		if (super.getChildCount() > 1) {
			super.removeViewAt(0);
		}
		
		// Clearing the flag lets renderAd and refreshAd act again.
		bAdSwitching = false;
	}
	
	protected void setSwitchViewTimer(final int switchCycle) {
		// Cancelling any pending switch first keeps at most one switch scheduled.
		if (timerSwitch != null) {
			timerSwitch.cancel();
			timerSwitch.purge();
		}
		timerSwitch = new Timer(false);
		timerSwitch.schedule(new SwitchTask(), switchCycle);
	}
	
	protected void prepareShowView() {
		// Replaces a pending switch with one due 2000 ms from now.
		setSwitchViewTimer(2000);
	}

	protected void viewLoadFinsh() {
		log.i(TAG, "load finished for iframe banner.");
		if (pager[loadingPosition] != null) {
			pager[loadingPosition].setLoadedFlag(true);
		}
	}
	
	protected void setLoadFinishTimer(final int switchCycle) {
		if (timerLoadFinish != null) {
			timerLoadFinish.cancel();
			timerLoadFinish.purge();
		}
		timerLoadFinish = new Timer(false);
		timerLoadFinish.schedule(new LoadFinishTask(), switchCycle);
	}
	
	protected void prepareLoadFinish() {
		// Marks the loading slot as loaded 3000 ms from now, unless stopLoadingAd cancels the
		// timer first.
		setLoadFinishTimer(3 * 1000);
	}

	//広告を更新
	protected boolean refreshAd() {
		boolean ret = false;
		// Refreshes only when looping is on, not paused and no switch is pending; it first stops
		// loading in the loading slot and cancels both one-shot timers.
		if (isScrollable && !isPaused && !bAdSwitching) {
			stopLoadingAd();
			adView.startLoadNewAd();
			ret = true;
		}
		return ret;
	}

	protected void setLoopCycle(final int cycle) {
		loopCycle = cycle;
	}

	protected void startLoop() {
		// Does nothing while looping is off. The first tick comes after loopCycle ms, then one
		// every loopCycle ms measured from the previous run.
		if(isScrollable) {
			if(timer != null){
				timer.cancel();
				timer.purge();
			}
			timer = new Timer(false);
			timer.schedule(new LoopTask(), loopCycle, loopCycle);
		}
	}
	
	protected void stopLoop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	protected void stopLoadingAd() {
		if(pager[loadingPosition] != null) {
			pager[loadingPosition].stopLoading();
		}
		if (timerSwitch != null) {
			timerSwitch.cancel();
			timerSwitch.purge();
		}
		if (timerLoadFinish != null) {
			timerLoadFinish.cancel();
			timerLoadFinish.purge();
		}
		
	}
	
	
	
	protected void setPause(boolean bPause) {
		// Pausing only makes refreshAd decline; the loop timer keeps ticking, so refreshing
		// resumes once unpaused.
		isPaused = bPause;
	}

	/**
	 * タイマーの処理
	 */
	private class AdRefresher implements Runnable {
		@Override
		public void run() {
			if (refreshAd()) {
				log.i(TAG, "Banner automatically refreshing.");
			}
		}
	}

	/**
	 * タイマーの処理
	 */
	private class LoopTask extends TimerTask {
		@Override
		public void run() {
			handler.post(refresher);
		}
	}

	private class Switcher implements Runnable {
	
		@Override
		public void run() {
			switchNextView();
		}
	}

	/**
	 * タイマーの処理
	 */
	private class SwitchTask extends TimerTask {
		@Override
		public void run() {
			handlerSwitch.post(switcher);
		}
	}

	private class LoadFinisher implements Runnable {
	
		@Override
		public void run() {
			viewLoadFinsh();
		}
	}

	/**
	 * イメージロードタイマーの処理
	 */
	private class LoadFinishTask extends TimerTask {
		@Override
		public void run() {
			handlerLoadFinish.post(loadFinisher);
		}
	}
	
	/**
	 * イメージスワイププッシュ（画面遷移の際）
	 *
	 */
	private static class InRightAnim extends AnimationSet {
		/**
		 * Slides in from one width to the left while fading from transparent to opaque, both over
		 * 300 ms, and holds the end state.
		 */
		public InRightAnim(boolean shareInterpolator, int width) {
			super(shareInterpolator);
			{
				TranslateAnimation a = new TranslateAnimation(-width, 0, 0, 0); //アニメーションさせる内容
				a.setFillAfter(true);
				a.setFillEnabled(true);
				a.setDuration(300); // ミリ秒
				addAnimation(a); // *画面の交換先の挙動
			}
			{
				AlphaAnimation a = new AlphaAnimation(0, 1.0f);
				a.setDuration(300);
				a.setFillAfter(true);
				a.setFillEnabled(true);
				addAnimation(a);
			}
		}
	}

	/**
	 * Animation for scrolling from right to left
	 *
	 */
	private static class InLeftAnim extends AnimationSet {

		/**
		 * Mirror of InRightAnim, sliding in from one width to the right.
		 */
		public InLeftAnim(boolean shareInterpolator, int width) {
			super(shareInterpolator);
			{
				TranslateAnimation a = new TranslateAnimation(+width, 0, 0, 0); //アニメーションさせる内容
				a.setFillAfter(true);
				a.setFillEnabled(true);
				a.setDuration(300);
				addAnimation(a); // *画面の交換先の挙動
			}

			{
				AlphaAnimation a = new AlphaAnimation(0, 1.0f);
				a.setDuration(300);
				a.setFillAfter(true);
				a.setFillEnabled(true);
				addAnimation(a);
			}
		}
	}

	/**
	 * Animation for scrolling from right to left
	 *
	 */
	private static class OutLeftAnim extends AnimationSet {

		/**
		 * Slides out one width to the left while fading from half to zero opacity over 300 ms.
		 */
		public OutLeftAnim(boolean shareInterpolator, int width) {
			super(shareInterpolator);
			{
				TranslateAnimation a = new TranslateAnimation(0, -width, 0, 0); //アニメーションさせる内容
				a.setFillAfter(true);
				a.setFillEnabled(true);
				a.setDuration(300); // ミリ秒
				addAnimation(a); // *画面の交換先の挙動
			}
			{
				AlphaAnimation a = new AlphaAnimation(0.5f, 0);
				a.setDuration(300);
				a.setFillAfter(true);
				a.setFillEnabled(true);
				addAnimation(a);
			}
		}
	}

	/**
	 * Animation for scrolling from left to right
	 *
	 */
	private static class OutRightAnim extends AnimationSet { //このクラスが呼ばれていない
		/**
		 * Mirror of OutLeftAnim, sliding out to the right.
		 */
		public OutRightAnim(boolean shareInterpolator, int width) {
			super(shareInterpolator);
			{
				TranslateAnimation a = new TranslateAnimation(0, +width, 0, 0); //アニメーションさせる内容
				a.setFillAfter(true);
				a.setFillEnabled(true);
				a.setDuration(300);
				addAnimation(a);
			}
			{
				AlphaAnimation a = new AlphaAnimation(0.5f, 0);
				a.setDuration(300);
				a.setFillAfter(true);
				a.setFillEnabled(true);
				addAnimation(a);
			}
		}
	}
}
