// Stand-in for the ranking SDK's DetailRequest: fetches the account's detail.
// start() runs the chain; its earlier step has nothing to do in-process (the server checks the
// token), so DetailRequestCallback starts with 0.
package com.melvodor.lobi.ranking.sdk.net;

public final class DetailRequest {
	final API.Callback callback;

	public DetailRequest(final API.Callback callback) {
		this.callback = callback;
	}

	public void start() {
		new DetailRequestCallback(this).onResult(0, null);
	}
}
