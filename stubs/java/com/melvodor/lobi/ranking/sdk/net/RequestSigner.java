// Stand-in for the ranking SDK's RequestSigner: adds "sig", the SHA-256 of the encoded parameters.
package com.melvodor.lobi.ranking.sdk.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class RequestSigner {
	public static void sign(final Map<String, String> params) {
		try {
			final byte[] sum = MessageDigest.getInstance("SHA-256")
					.digest(QueryEncoder.encode(params).getBytes(StandardCharsets.UTF_8));
			params.put("sig", String.format("%064x", new BigInteger(1, sum)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
