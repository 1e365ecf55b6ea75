// Stand-in for the ranking SDK's UrlPaths: the ranking server's urls.
package com.melvodor.lobi.ranking.sdk.net;

public final class UrlPaths {
	static final String RANKING = "https://thanks-ranking.lobi.co/1/";

	/** The account's own entry: its name. */
	public static String detail() {
		return RANKING + "me";
	}

	/** The ids of the rankings that hold a score. */
	public static String list() {
		return RANKING + "rankings";
	}
}
