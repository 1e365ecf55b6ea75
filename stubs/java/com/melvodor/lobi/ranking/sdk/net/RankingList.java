// Stand-in for the ranking SDK's RankingList: fetches the ids of the rankings.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so RankingListCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class RankingList {
	final API.Callback callback;

	public RankingList(final API.Callback callback) {
		this.callback = callback;
	}

	public void start() {
		new RankingListCallback(this).onResult(0, null);
	}
}
