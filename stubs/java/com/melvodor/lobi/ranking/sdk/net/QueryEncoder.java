// Stand-in for the ranking SDK's QueryEncoder: form-encodes the parameters, sorted by name,
// leaving out those without a value.
package com.melvodor.lobi.ranking.sdk.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class QueryEncoder {
	public static String encode(final Map<String, String> params) {
		final StringBuilder query = new StringBuilder();
		for (final Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() == null) continue;
			if (query.length() > 0) query.append('&');
			query.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return query.toString();
	}
}
