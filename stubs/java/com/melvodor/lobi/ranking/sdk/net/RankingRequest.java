// Stand-in for the ranking SDK's RankingRequest: fetches one ranking's entries.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so RankingRequestCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class RankingRequest {
	final API.Callback callback;
	final String rankingId;

	public RankingRequest(final String rankingId, final API.Callback callback) {
		this.rankingId = rankingId;
		this.callback = callback;
	}

	public void start() {
		new RankingRequestCallback(this).onResult(0, null);
	}
}
