// Stand-in for the ranking SDK's DeviceInfo: the SDK version string and an id made once per install.
package com.melvodor.lobi.ranking.sdk.model;

import android.content.SharedPreferences;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;

import java.util.UUID;

public final class DeviceInfo {
	private static final DeviceInfo INSTANCE = new DeviceInfo();

	public static DeviceInfo instance() {
		return INSTANCE;
	}

	public static String version() {
		return "1.0-standin";
	}

	public String installId() {
		final SharedPreferences store = NakamapRanking.store();
		if (!store.contains("install_id")) {
			store.edit().putString("install_id", UUID.randomUUID().toString()).commit();
		}
		return store.getString("install_id", null);
	}
}
