/*
 * Hands the conversion result to the tracker's callback and reports HTTP failures that are not
 * 5xx.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.tracking.ErrorReporter;

import org.json.JSONObject;

final class ConversionTrackingResponse extends API.ResponseHandler {
	final ConversionTrackingCallback owner;

	ConversionTrackingResponse(final ConversionTrackingCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onHttpError(final int statusCode) {
		// Integer division keeps the hundreds digit, so 404 gives 4 and is reported while 503
		// gives 5 and is not; the ad id must parse as a decimal int or parseInt throws.
		if ((statusCode / 100) != 5) {
			ErrorReporter.report(Integer.parseInt(this.owner.owner.adId));
		}
	}

	@Override
	public final void onResult(final int errorCode, final JSONObject json) {
		this.owner.owner.callback.onResult(errorCode, json);
	}
}
