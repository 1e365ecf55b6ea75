// Stand-in for the banner ad SDK's GNBanner: one banner of the ad server's answer.
package jp.co.privonia.gnadsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The answer this reads is {"banners":[{"cycle":30000,"html":"<a href=...>...</a>"}]}: cycle is
 * the refresh period in ms (0 or less, or absent, turns refresh off) and html is the banner's page.
 */
class GNBanner {
	int cycle;
	String html;

	/**
	 * Clears the given list (the loader's own) and refills it from the answer, which is returned.
	 * An answer that cannot be read leaves the list empty.
	 */
	static ArrayList<GNBanner> fromJson(final String json, final ArrayList<GNBanner> banners) {
		banners.clear();
		try {
			final JSONArray items = new JSONObject(json).getJSONArray("banners");
			for (int i = 0; i < items.length(); i++) {
				final JSONObject item = items.getJSONObject(i);
				final GNBanner banner = new GNBanner();
				banner.cycle = item.optInt("cycle", 0);
				banner.html = item.getString("html");
				banners.add(banner);
			}
		} catch (final JSONException e) {
			banners.clear();
		}
		return banners;
	}
}
