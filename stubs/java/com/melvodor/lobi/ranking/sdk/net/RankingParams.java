// Stand-in for the ranking SDK's RankingParams: the request's fields, the session token.
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.HashMap;

final class RankingParams extends HashMap<String, String> {
	RankingParams(final RankingRequestCallback owner, final AuthStore authStore) {
		put("token", authStore.token);
	}
}
