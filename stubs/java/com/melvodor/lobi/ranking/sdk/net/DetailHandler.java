// Stand-in for the ranking SDK's DetailHandler: the main thread, on which the detail answer is
// delivered.
package com.melvodor.lobi.ranking.sdk.net;

import android.os.Handler;
import android.os.Looper;

final class DetailHandler extends Handler {
	DetailHandler(final DetailRequestCallback owner) {
		super(Looper.getMainLooper());
	}
}
