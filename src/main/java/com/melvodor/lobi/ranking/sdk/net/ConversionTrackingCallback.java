/*
 * Same chain as click tracking, but for conversions. A non-zero error code from the earlier step
 * is forwarded to the tracker's callback; otherwise conversion parameters are merged over the
 * common ones, signed and posted.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;
import com.melvodor.lobi.ranking.sdk.model.DeviceInfo;

import java.util.Map;

import org.json.JSONObject;

final class ConversionTrackingCallback implements API.Callback {
	final ConversionTracker owner;

	ConversionTrackingCallback(final ConversionTracker owner) {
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
		params.putAll(new ConversionTrackingParams(this, authStore, deviceInfo));
		// Signing runs after the merge, so the map it receives already holds every key that is
		// sent.
		RequestSigner.sign(params);
		API.sendRequest(
				1,
				String.format("https://%s/%s", "thanks.lobi.co", "1/ad/tracking/conversion"),
				params,
				new ConversionTrackingResponse(this));
	}
}
