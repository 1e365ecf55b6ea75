/*
 * Builds the conversion parameters in its constructor. They are the click-tracking set plus an
 * install id read from the DeviceInfo instance, while the version comes from a static DeviceInfo
 * call.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;
import com.melvodor.lobi.ranking.sdk.model.DeviceInfo;

import java.util.HashMap;

final class ConversionTrackingParams extends HashMap<String, String> {
	final ConversionTrackingCallback owner;
	final AuthStore authStore;
	final DeviceInfo deviceInfo;

	ConversionTrackingParams(final ConversionTrackingCallback owner,
			final AuthStore authStore, final DeviceInfo deviceInfo) {
		this.owner = owner;
		this.authStore = authStore;
		this.deviceInfo = deviceInfo;
		put("token", authStore.token);
		put("ad_id", owner.owner.adId);
		put("platform", "android");
		put("version", DeviceInfo.version());
		put("install_id", deviceInfo.installId());
	}
	
}
