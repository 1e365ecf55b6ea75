// Stand-in for the AID SDK's AdController: counts each attempt to show a dialog, asks the blocker,
// and shows a plain exit question (ON_EXIT) or a plain ad popup (ON_DEMAND).
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class AdController {

	public enum DialogType {
		ON_EXIT, ON_DEMAND
	}

	public enum CreativeStyle {
		POPUP_IMAGE, PLAIN_TEXT
	}

	public interface DialogBlocker {
		/** Returning true stops the dialog of this attempt. */
		boolean shouldBlock(AdController ctrl, DialogType dialogType);
	}

	private final String mediaCode;
	private final Activity activity;
	private final Map<DialogType, Integer> attempts = new EnumMap<DialogType, Integer>(DialogType.class);
	private DialogBlocker blocker;
	private CreativeStyle creativeStyle = CreativeStyle.POPUP_IMAGE;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void setDialogBlocker(DialogBlocker blocker) {
		this.blocker = blocker;
	}

	public void setCreativeStyle(CreativeStyle style) {
		creativeStyle = style;
	}

	public void startPreloading() {
		Log.d("AidStandIn", "preloading ads for " + mediaCode);
	}

	public int countAttemptsToShowDialogOfType(DialogType type) {
		Integer count = attempts.get(type);
		return count == null ? 0 : count;
	}

	/** Counts the attempt first, so the blocker already sees it. */
	public void showDialog(DialogType type) {
		attempts.put(type, countAttemptsToShowDialogOfType(type) + 1);
		if (blocker != null && blocker.shouldBlock(this, type)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (type == DialogType.ON_EXIT) {
			builder.setTitle("Quit").setMessage("Quit the game?")
					.setPositiveButton("Yes", (d, which) -> activity.finish())
					.setNegativeButton("No", null);
		} else {
			builder.setTitle("AID ad (stand-in)")
					.setMessage(creativeStyle == CreativeStyle.PLAIN_TEXT ? "Text ad" : "Image ad")
					.setPositiveButton("Close", null);
		}
		Dialog dialog = builder.create();
		dialogDidCreated(dialog);
		dialog.show();
	}

	/** Called with each dialog before it is shown; subclasses override it and call through. */
	protected void dialogDidCreated(Dialog dialog) {
	}
}
