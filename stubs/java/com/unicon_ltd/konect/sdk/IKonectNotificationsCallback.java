// Stand-in for the Konect SDK's IKonectNotificationsCallback: the events the game's callback
// receives.
package com.unicon_ltd.konect.sdk;

import org.json.JSONObject;

public interface IKonectNotificationsCallback {

	void onLaunchFromNotification(String bodyString, String additionalSoundVolume, JSONObject dataJsonObject);

	void onCompleteAdRequest(String scene, boolean succeeded);

	void onCloseAd(String scene, String link);

	void onShowAd(String scene);
}
