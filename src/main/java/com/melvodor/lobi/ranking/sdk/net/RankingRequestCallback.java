/*
 * Fetches a single ranking, chosen by the owner's rankingId, once a prior step succeeds; a
 * non-zero error code goes to the owner's callback instead.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.Map;

import org.json.JSONObject;

final class RankingRequestCallback implements API.Callback {
	final RankingRequest owner;

	RankingRequestCallback(final RankingRequest owner) {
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
		params.putAll(new RankingParams(this, authStore));

		final String rankingId = this.owner.rankingId;
		// The inner format leaves a literal %s at the end of the path for the outer format to
		// fill, so rankingId 42 gives a path ending 1/ranking/42, followed by the encoded
		// parameters as a query.
		final String baseUrl = String.format(
				String.format("https://%s/%s", "thanks-ranking.lobi.co", "1/ranking/%s"),
				rankingId);
		final String url = baseUrl + "?" + QueryEncoder.encode(params);

		API.sendRequest(
				0,
				url,
				params,
				new RankingResponse(this));
	}
}
