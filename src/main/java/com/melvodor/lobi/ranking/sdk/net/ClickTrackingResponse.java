/*
 * Last step of click tracking: passes the endpoint's error code and JSON unchanged to the
 * tracker's callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ClickTrackingResponse extends API.ResponseHandler {
	final ClickTrackingCallback owner;

	ClickTrackingResponse(final ClickTrackingCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		this.owner.owner.callback.onResult(errorCode, json);
	}
}
