// Stand-in for the ranking SDK's DetailParams: the request's fields, the session token.
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;

import java.util.HashMap;

final class DetailParams extends HashMap<String, String> {
	DetailParams(final DetailRequestCallback owner, final AuthStore authStore) {
		put("token", authStore.token);
	}
}
