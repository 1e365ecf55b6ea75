// Stand-in for the banner ad SDK's GNAdView: the banner view a screen adds. It asks the ad server
// through GNAdLoader and shows the answer through GNAdPager.
package jp.co.privonia.gnadsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class GNAdView extends FrameLayout implements GNAdLoadEventListener, GNAdWebView.GNAdWebViewEventListener {
	private final GNAdLogger log = new GNAdLogger();
	private final GNAdLoader loader = new GNAdLoader(log);
	private final GNAdPager pager;

	public GNAdView(final Context context, final GNAdSize size, final GNTouchType touchType) {
		super(context);
		pager = new GNAdPager(context, log, this, size, this);
		final float density = context.getResources().getDisplayMetrics().density;
		addView(pager, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	/** Log priority as in android.util.Log: messages below it are not written. */
	public void setLogPriority(final int priority) {
		log.setPriority(priority);
	}

	public void setAppId(final String appId) {
		loader.setAppId(appId);
	}

	public void startAdLoop() {
		startLoadNewAd();
	}

	void startLoadNewAd() {
		loader.setAdTagRequestURL();
		loader.loadAd(this);
	}

	@Override
	public void loadFinished(final ArrayList<GNBanner> banners) {
		// An answer with no banners leaves the banner as it is. The pager gets its own copy, as
		// the loader refills its list on the next load.
		if (!banners.isEmpty()) {
			pager.renderAd(new ArrayList<GNBanner>(banners));
		}
	}

	@Override
	public void loadFailed() {
	}

	@Override
	public void openUrl(final String url) {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
