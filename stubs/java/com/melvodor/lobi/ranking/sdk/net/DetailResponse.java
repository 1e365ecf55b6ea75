// Stand-in for the ranking SDK's DetailResponse: hands the result unchanged to the
// owner's callback.
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class DetailResponse extends API.ResponseHandler {
	final DetailRequestCallback owner;

	DetailResponse(final DetailRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		this.owner.owner.callback.onResult(errorCode, json);
	}
}
