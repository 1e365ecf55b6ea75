// Stand-in for the ranking SDK's server side: answers the ranking server's paths from the kept data
// (account name and token, best score per ranking id). The ad server is not rebuilt, so its paths,
// like any unknown one, get 404.
package com.melvodor.lobi.ranking.sdk.net;

import android.content.SharedPreferences;
import android.net.Uri;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocalServer {
	static void answer(final int method, final String url, final Map<String, String> params,
			final API.ResponseHandler handler) {
		final Uri uri = Uri.parse(url);
		final Map<String, String> fields = new HashMap<String, String>();
		if (method == 0) {
			for (final String name : uri.getQueryParameterNames()) {
				fields.put(name, uri.getQueryParameter(name));
			}
		} else {
			fields.putAll(params);
		}
		final SharedPreferences store = NakamapRanking.store();
		final String route = url.startsWith(UrlPaths.RANKING) ? uri.getPath() : "";
		final List<String> path = uri.getPathSegments();
		final JSONObject json = new JSONObject();
		int status = 200;
		try {
			if (route.equals("/1/signup")) {
				final String name = fields.get("name");
				if (name == null || name.isEmpty()) {
					status = 400;
				} else {
					final SharedPreferences.Editor edit = store.edit();
					for (final String key : store.getAll().keySet()) {
						if (key.startsWith("best.")) edit.remove(key);
					}
					final String token = UUID.randomUUID().toString();
					edit.putString("name", name).putString("token", token).commit();
					json.put("name", name).put("token", token);
				}
			} else if (!route.matches("/1/(me|rankings|ranking/[^/]+(/score)?)")) {
				status = 404;
			} else if (!store.contains("token")
					|| !store.getString("token", null).equals(fields.get("token"))) {
				status = 401;
			} else if (route.equals("/1/me")) {
				json.put("name", store.getString("name", null));
			} else if (route.equals("/1/rankings")) {
				final JSONArray ids = new JSONArray();
				for (final String key : store.getAll().keySet()) {
					if (key.startsWith("best.")) ids.put(key.substring(5));
				}
				json.put("rankings", ids);
			} else if (route.endsWith("/score")) {
				final String key = "best." + path.get(2);
				final long best = Math.max(store.getLong(key, Long.MIN_VALUE),
						Long.parseLong(fields.get("score")));
				store.edit().putLong(key, best).commit();
				json.put("id", path.get(2)).put("score", best);
			} else {
				final JSONArray entries = new JSONArray();
				if (store.contains("best." + path.get(2))) {
					entries.put(new JSONObject().put("name", store.getString("name", null))
							.put("score", store.getLong("best." + path.get(2), 0)));
				}
				json.put("id", path.get(2)).put("entries", entries);
			}
		} catch (JSONException | NumberFormatException e) {
			status = 400;
		}
		if (status != 200) {
			handler.onHttpError(status);
			handler.onResult(status, errorJson(status));
		} else {
			handler.onResult(0, json);
		}
	}

	private static JSONObject errorJson(final int status) {
		try {
			return new JSONObject().put("error", status);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
