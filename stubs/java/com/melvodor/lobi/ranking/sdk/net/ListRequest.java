// Stand-in for the ranking SDK's ListRequest: fetches the ids of the rankings.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so ListRequestCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class ListRequest {
	final API.Callback callback;

	public ListRequest(final API.Callback callback) {
		this.callback = callback;
	}

	public void start() {
		new ListRequestCallback(this).onResult(0, null);
	}
}
