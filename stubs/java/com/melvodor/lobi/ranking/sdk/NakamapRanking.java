// Stand-in for the ranking SDK's entry point: keeps the app context, whose SharedPreferences hold
// what the ranking server would keep (the account and its best scores).
package com.melvodor.lobi.ranking.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class NakamapRanking {
	private static final NakamapRanking INSTANCE = new NakamapRanking();
	private Context context;

	public static NakamapRanking sharedInstance() {
		return INSTANCE;
	}

	public void setContext(final Context context) {
		this.context = context.getApplicationContext();
	}

	/** True once an account was created on this install, also after a restart. */
	public static boolean isReady() {
		return store().contains("token");
	}

	/** The kept data of the in-process ranking server. */
	public static SharedPreferences store() {
		return INSTANCE.context.getSharedPreferences("lobi_ranking_standin", Context.MODE_PRIVATE);
	}
}
