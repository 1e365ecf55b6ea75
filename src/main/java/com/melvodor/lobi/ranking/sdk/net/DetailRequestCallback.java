/*
 * Requests detail data once a prior step succeeds, using the common parameters overlaid with
 * DetailParams, and gives sendRequest both a DetailHandler and a DetailResponse. A non-zero error
 * code goes straight to the owner's callback; unlike the tracking calls, this map is not signed.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.Map;

import org.json.JSONObject;

final class DetailRequestCallback implements API.Callback {
	final DetailRequest owner;

	DetailRequestCallback(final DetailRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		if (errorCode != 0) {
			this.owner.callback.onResult(errorCode, json);
			return;
		}

		final AuthStore authStore = AuthStore.instance();

		final Map<String, String> params = API.commonParams();
		params.putAll(new DetailParams(this, authStore));

		final DetailHandler handler = new DetailHandler(this);
		API.sendRequest(1, UrlPaths.detail(), params, handler, new DetailResponse(this));
	}
}
