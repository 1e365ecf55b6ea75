// Stand-in for the ranking SDK's ConversionTracker: reports a conversion of an ad.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so ConversionTrackingCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class ConversionTracker {
	final API.Callback callback;
	final String adId;

	public ConversionTracker(final String adId, final API.Callback callback) {
		this.adId = adId;
		this.callback = callback;
	}

	public void start() {
		new ConversionTrackingCallback(this).onResult(0, null);
	}
}
