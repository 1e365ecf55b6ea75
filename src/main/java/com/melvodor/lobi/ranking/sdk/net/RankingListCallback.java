/*
 * Fetches the rankings list once a prior step succeeds; a non-zero error code goes to the owner's
 * callback instead.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.Map;

import org.json.JSONObject;

final class RankingListCallback implements API.Callback {
	final RankingList owner;

	RankingListCallback(final RankingList owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		if (errorCode != 0) {
			this.owner.callback.onResult(errorCode, json);
			return;
		}

		final AuthStore authStore = AuthStore.instance();

		final Map params = API.commonParams();
		params.putAll(new RankingListParams(this, authStore));

		final String baseUrl = String.format("https://%s/%s", "thanks-ranking.lobi.co", "1/rankings");
		// The merged parameters are both encoded into the query string after the 1/rankings path
		// and passed to sendRequest as a map.
		final String url = baseUrl + "?" + QueryEncoder.encode(params);
		API.sendRequest(0, url, params, new RankingListResponse(this));
	}
}
