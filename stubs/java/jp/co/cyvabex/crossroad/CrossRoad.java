// Stand-in for the CrossRoad cross-promotion SDK's CrossRoad: the wall and interstitials are plain
// dialogs, and a conversion is only logged.
package jp.co.cyvabex.crossroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class CrossRoad {
	private final String appId;

	public CrossRoad(Activity activity, String appId) {
		this.appId = appId;
	}

	public void sendConversion(Activity activity) {
		Log.d("CrossRoadStandIn", "conversion for " + appId);
	}

	public void showWall(Activity activity) {
		show(activity, "CrossRoad wall (stand-in)");
	}

	public void showInterstitial(Activity activity) {
		show(activity, "CrossRoad interstitial (stand-in)");
	}

	/** The activity finishes once the interstitial is closed. */
	public void showInterstitialAndQuit(final Activity activity) {
		show(activity, "CrossRoad interstitial (stand-in)").setOnDismissListener(d -> activity.finish());
	}

	private AlertDialog show(Activity activity, String title) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage("Apps for " + appId)
				.setPositiveButton("Close", null).show();
	}
}
