/*
 * Parameter map for the click-tracking request, filled only in the constructor: auth token, the
 * tracker's ad id, a fixed platform value and the SDK version.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;
import com.melvodor.lobi.ranking.sdk.model.DeviceInfo;

import java.util.HashMap;

final class ClickTrackingParams extends HashMap<String, String> {
	final ClickTrackingCallback owner;
	final AuthStore authStore;
	final DeviceInfo deviceInfo;

	ClickTrackingParams(final ClickTrackingCallback owner,
			final AuthStore authStore, final DeviceInfo deviceInfo) {
		this.owner = owner;
		this.authStore = authStore;
		this.deviceInfo = deviceInfo;
		put("token", authStore.token);
		put("ad_id", owner.owner.adId);
		put("platform", "android");
		put("version", DeviceInfo.version());
	}
	
}
