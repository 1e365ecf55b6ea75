// Stand-in for the Konect SDK's KonectNotificationsAPI: no push service is registered; an intent
// carrying EXTRA_NOTIFICATION counts as opened from a notification and is reported once to the
// callback.
package com.unicon_ltd.konect.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KonectNotificationsAPI {
	/** Boolean extra that marks an intent opened from a notification. */
	public static final String EXTRA_NOTIFICATION = "konect_notification";
	public static final String EXTRA_BODY = "konect_body";
	public static final String EXTRA_SOUND = "konect_sound";
	/** JSON object text; absent or malformed data reaches the callback as null. */
	public static final String EXTRA_DATA = "konect_data";

	private static IKonectNotificationsCallback callback;

	public static void initialize(Activity activity, IKonectNotificationsCallback cb) {
		callback = cb;
	}

	public static void setupNotifications() {
		Log.d("KonectStandIn", "no push service in the stand-in");
	}

	public static void processIntent(Intent intent) {
		if (callback == null || intent == null || !intent.getBooleanExtra(EXTRA_NOTIFICATION, false)) {
			return;
		}
		// Removed so a later resume with the same intent is not reported again.
		intent.removeExtra(EXTRA_NOTIFICATION);
		JSONObject data = null;
		try {
			String json = intent.getStringExtra(EXTRA_DATA);
			data = json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			Log.w("KonectStandIn", "notification data is not JSON", e);
		}
		callback.onLaunchFromNotification(intent.getStringExtra(EXTRA_BODY), intent.getStringExtra(EXTRA_SOUND), data);
	}
}
