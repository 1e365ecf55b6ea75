/*
 * Continues a click-tracking flow after an earlier API step. A non-zero error code goes straight
 * to the tracker's callback; otherwise the click parameters are built, signed and sent, and
 * ClickTrackingResponse hands the final result to that same callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;
import com.melvodor.lobi.ranking.sdk.model.DeviceInfo;

import java.util.Map;

import org.json.JSONObject;

final class ClickTrackingCallback implements API.Callback {
	final ClickTracker owner;

	ClickTrackingCallback(final ClickTracker owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		if (errorCode != 0) {
			this.owner.callback.onResult(errorCode, json);
			return;
		}

		final AuthStore authStore = AuthStore.instance();
		final DeviceInfo deviceInfo = DeviceInfo.instance();

		final Map<String, String> params = API.commonParams();
		// Keys from the click parameters replace any common key that has the same name.
		params.putAll(new ClickTrackingParams(this, authStore, deviceInfo));
		RequestSigner.sign(params);
		API.sendRequest(
				1,
				String.format("https://%s/%s", "thanks.lobi.co", "1/ad/tracking/click"),
				params,
				new ClickTrackingResponse(this));
	}
}
