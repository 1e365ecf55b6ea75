// Stand-in for the analytics SDK's Tracker: logs each view and event it would send, under the
// tag "GAStandIn", and sends nothing.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public static final String TAG = "GAStandIn";

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i(TAG, trackingId + " view: " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, trackingId + " event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
