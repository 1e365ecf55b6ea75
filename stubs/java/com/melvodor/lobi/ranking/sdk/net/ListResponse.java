// Stand-in for the ranking SDK's ListResponse: hands the result unchanged to the
// owner's callback.
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ListResponse extends API.ResponseHandler {
	final ListRequestCallback owner;

	ListResponse(final ListRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		this.owner.owner.callback.onResult(errorCode, json);
	}
}
