// Stand-in for the ranking SDK's ListParams: the request's fields, the session token.
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.HashMap;

final class ListParams extends HashMap<String, String> {
	ListParams(final ListRequestCallback owner, final AuthStore authStore) {
		put("token", authStore.token);
	}
}
