/*
 * Sends the list request to UrlPaths.list() once a prior step succeeds, with the common parameters
 * overlaid by ListParams and a ListResponse for the reply; on a non-zero error code it reports to
 * the owner's callback and sends nothing.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.Map;

import org.json.JSONObject;

final class ListRequestCallback implements API.Callback {
	final ListRequest owner;

	ListRequestCallback(final ListRequest owner) {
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
		params.putAll(new ListParams(this, authStore));
		API.sendRequest(
				1,
				UrlPaths.list(),
				params,
				new ListResponse(this));
	}
}
