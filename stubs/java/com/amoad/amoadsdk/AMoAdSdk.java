// Stand-in for the AMoAd SDK's AMoAdSdk: the launch splash ad is not rebuilt, so initSplash only
// logs.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.util.Log;

public class AMoAdSdk {

	public static void initSplash(Activity activity) {
		Log.d("AMoAdStandIn", "splash ad skipped for " + activity.getLocalClassName());
	}
}
