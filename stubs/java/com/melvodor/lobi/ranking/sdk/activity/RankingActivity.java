// Stand-in for the ranking SDK's RankingActivity: lists the rankings this install's account has a
// score in, one line "<account name>  <score>" each, asking the server through RankingList and
// RankingRequest.
package com.melvodor.lobi.ranking.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.RankingList;
import com.melvodor.lobi.ranking.sdk.net.RankingRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingActivity extends Activity {
	TextView text;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		setContentView(text);
		new RankingList(new API.Callback() {
			@Override
			public void onResult(final int errorCode, final JSONObject json) {
				if (errorCode != 0) {
					text.setText("Ranking unavailable (" + errorCode + ")");
					return;
				}
				final JSONArray ids = json.optJSONArray("rankings");
				for (int i = 0; i < ids.length(); i++) {
					new RankingRequest(ids.optString(i), entries).start();
				}
			}
		}).start();
	}

	final API.Callback entries = new API.Callback() {
		@Override
		public void onResult(final int errorCode, final JSONObject json) {
			final JSONArray list = json.optJSONArray("entries");
			for (int i = 0; errorCode == 0 && i < list.length(); i++) {
				final JSONObject entry = list.optJSONObject(i);
				text.append(entry.optString("name") + "  " + entry.optLong("score") + "\n");
			}
		}
	};
}
