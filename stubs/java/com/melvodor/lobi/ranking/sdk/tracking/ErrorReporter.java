// Stand-in for the ranking SDK's ErrorReporter: the error-report service is not rebuilt, so a
// failed ad's id is only logged.
package com.melvodor.lobi.ranking.sdk.tracking;

import android.util.Log;

public final class ErrorReporter {
	public static void report(final int adId) {
		Log.w("RankingSDK", "tracking failed for ad " + adId);
	}
}
