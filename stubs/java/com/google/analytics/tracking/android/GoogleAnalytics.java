// Stand-in for the analytics SDK's GoogleAnalytics: hands out trackers that log what they would
// send instead of sending it.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
