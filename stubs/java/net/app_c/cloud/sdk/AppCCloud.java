// Stand-in for the AppC Cloud SDK's AppCCloud: its Ad.callWebActivity opens a plain dialog in
// place of the app list page.
package net.app_c.cloud.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class AppCCloud {
	public final AdWall Ad = new AdWall();

	private final Activity activity;

	public AppCCloud(Activity activity) {
		this.activity = activity;
	}

	public AppCCloud start() {
		return this;
	}

	public class AdWall {

		public void callWebActivity() {
			new AlertDialog.Builder(activity).setTitle("AppC recommended apps (stand-in)")
					.setPositiveButton("Close", null).show();
		}
	}
}
