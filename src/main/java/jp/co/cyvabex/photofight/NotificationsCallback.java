/*
 * Answers the push-notification and ad SDK's callbacks. Each of the four methods only writes a
 * debug log line under one tag, so launches from a notification and ad request, show and close
 * events have no other effect. Any real handling of these events would go in these methods.
 */
package jp.co.cyvabex.photofight;

import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import org.json.JSONObject;

public class NotificationsCallback implements IKonectNotificationsCallback {

	@Override
	public void onLaunchFromNotification(String bodyString,
			String additionalSoundVolume, JSONObject dataJsonObject) {
		Log.d("KonectNotificationCallback", "プッシュ通知から起動しました");
	}

	@Override
	public void onCompleteAdRequest(String scene, boolean s) {
		// このコードがコールされた時点で広告リクエストが終了しています。
		Log.d("KonectNotificationCallback", "ここで広告リクエストの成否を受け取る事が出来ます");
	}

	@Override
	public void onCloseAd(String scene, String link) {
		// ここでは、このコードがコールされた時点で広告が閉じています。
		Log.d("KonectNotificationCallback", "ここで広告が閉じたイベントを受け取る事が出来ます");
	}

	@Override
	public void onShowAd(String scene) {
		// ここでは、このコードがコールされた時点で広告が開いています。
		Log.d("KonectNotificationCallback", "ここで広告が開いたイベントを受け取る事が出来ます");
	}

}
