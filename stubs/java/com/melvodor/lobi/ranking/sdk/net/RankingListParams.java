// Stand-in for the ranking SDK's RankingListParams: the request's fields, the session token.
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.HashMap;

final class RankingListParams extends HashMap<String, String> {
	RankingListParams(final RankingListCallback owner, final AuthStore authStore) {
		put("token", authStore.token);
	}
}
