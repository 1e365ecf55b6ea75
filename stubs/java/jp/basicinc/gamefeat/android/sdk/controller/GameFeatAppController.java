// Stand-in for the GameFeat SDK's GameFeatAppController: show opens a plain dialog in place of its
// app wall.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;

public class GameFeatAppController {

	public static void show(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("GameFeat app wall (stand-in)")
				.setPositiveButton("Close", null).show();
	}
}
