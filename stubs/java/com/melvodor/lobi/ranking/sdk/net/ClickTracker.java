// Stand-in for the ranking SDK's ClickTracker: reports a click on an ad.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so ClickTrackingCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class ClickTracker {
	final API.Callback callback;
	final String adId;

	public ClickTracker(final String adId, final API.Callback callback) {
		this.adId = adId;
		this.callback = callback;
	}

	public void start() {
		new ClickTrackingCallback(this).onResult(0, null);
	}
}
