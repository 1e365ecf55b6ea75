// Stand-in for the ranking SDK's AuthStore: the session token of this install's account, read from
// the kept data (null before an account exists).
package com.melvodor.lobi.ranking.sdk.model;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;

public final class AuthStore {
	public final String token;

	private AuthStore(final String token) {
		this.token = token;
	}

	public static AuthStore instance() {
		return new AuthStore(NakamapRanking.store().getString("token", null));
	}
}
