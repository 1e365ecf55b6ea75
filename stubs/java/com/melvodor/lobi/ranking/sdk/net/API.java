// Stand-in for the ranking SDK's API: the requests are answered in-process by LocalServer from the
// kept data, as the ranking server would answer them; nothing goes over the network.
package com.melvodor.lobi.ranking.sdk.net;

import android.os.Handler;

import com.melvodor.lobi.ranking.sdk.model.AuthStore;
import com.melvodor.lobi.ranking.sdk.model.Configuration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class API {
	/** Gets 0 and the answer on success, or a non-zero code (the HTTP status) and an error. */
	public interface Callback {
		void onResult(int errorCode, JSONObject json);
	}

	public abstract static class ResponseHandler {
		public abstract void onResult(int errorCode, JSONObject json);

		/** Called before onResult when the server answers with an error status. */
		public void onHttpError(final int statusCode) {
		}
	}

	public static Map<String, String> commonParams() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", Configuration.currentConfiguration().clientId);
		return params;
	}

	/** Method 0 reads the parameters from the url's query, method 1 from the map. */
	public static void sendRequest(final int method, final String url,
			final Map<String, String> params, final ResponseHandler handler) {
		LocalServer.answer(method, url, params, handler);
	}

	/** Answers on the given handler's thread. */
	public static void sendRequest(final int method, final String url,
			final Map<String, String> params, final Handler thread, final ResponseHandler handler) {
		thread.post(() -> sendRequest(method, url, params, handler));
	}

	public static void sendRanking(final String rankingId, final Long score, final Callback callback) {
		final Map<String, String> params = commonParams();
		params.put("token", AuthStore.instance().token);
		params.put("score", String.valueOf(score));
		sendRequest(1, UrlPaths.RANKING + "ranking/" + rankingId + "/score", params, relay(callback));
	}

	public static void signupWithBaseName(final String name, final Callback callback) {
		final Map<String, String> params = commonParams();
		params.put("name", name);
		sendRequest(1, UrlPaths.RANKING + "signup", params, relay(callback));
	}

	private static ResponseHandler relay(final Callback callback) {
		return new ResponseHandler() {
			@Override
			public void onResult(final int errorCode, final JSONObject json) {
				callback.onResult(errorCode, json);
			}
		};
	}
}
