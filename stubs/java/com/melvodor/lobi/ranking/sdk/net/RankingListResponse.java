// Stand-in for the ranking SDK's RankingListResponse: hands the result unchanged to the
// owner's callback.
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class RankingListResponse extends API.ResponseHandler {
	final RankingListCallback owner;

	RankingListResponse(final RankingListCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		this.owner.owner.callback.onResult(errorCode, json);
	}
}
