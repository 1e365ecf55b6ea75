// Stand-in for the banner ad SDK's GNAdLogger: writes the SDK's messages through android.util.Log
// when they are at or above the priority set.
package jp.co.privonia.gnadsdk;

import android.util.Log;

class GNAdLogger {
	private int priority = Log.WARN;

	void setPriority(final int priority) {
		this.priority = priority;
	}

	void i(final String tag, final String msg) {
		if (Log.INFO >= priority) {
			Log.i(tag, msg);
		}
	}

	void w(final String tag, final String msg) {
		if (Log.WARN >= priority) {
			Log.w(tag, msg);
		}
	}

	void w(final String tag, final String msg, final Throwable tr) {
		if (Log.WARN >= priority) {
			Log.w(tag, msg, tr);
		}
	}
}
