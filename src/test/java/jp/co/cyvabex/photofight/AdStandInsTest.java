/*
 * Drives the title, recommendation, how-to and result screens through AppTestBase's launch, click
 * and idle helpers, and checks what their ad, analytics and notification hooks produce. Dialogs
 * are identified by the title of the latest ShadowAlertDialog. Started activities are read from
 * the activity shadow. Tracker and callback output is collected from ShadowLog by tag. Each step
 * reads the latest dialog right after the action that should have shown it, so checks depend on
 * that order.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.google.analytics.tracking.android.Tracker;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;


/** The ad, analytics and notification stand-ins as the screens reach them. */
public class AdStandInsTest extends AppTestBase {

	/**
	 * Builds an explicit intent for a screen class inside the test application.
	 */
	private static Intent intent(Class<?> type) {
		return new Intent(app(), type);
	}

	/**
	 * Compares the title of the most recently shown alert dialog. String.valueOf turns a null
	 * title into "null", so a mismatch fails as an assertion rather than as an exception.
	 */
	private static void assertLatestDialog(String title) {
		assertEquals(title, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	/**
	 * Joins every message logged under the tag, each followed by a newline, so a test can match
	 * whole lines with contains. If nothing was logged, the result is the empty string.
	 */
	private static String logs(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Test
	public void titleBackKeyAsksToQuitAndYesFinishesTheTitle() {
		Top_Activity top = launch(Top_Activity.class, intent(Top_Activity.class));
		// A back key-down alone must open the quit dialog without finishing the screen; the screen
		// finishes only after the positive button.
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// idle(0) runs what the key handler posted, without moving the clock.
		idle(0);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", String.valueOf(shadowOf(exit).getTitle()));
		assertFalse(top.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(top.isFinishing());

		// The ad handler's own exit request asks the same question.
		launch(Howto.class, intent(Howto.class));
		// This static exit request is made while Howto is the screen in front, and the same "Quit"
		// title is expected.
		AdsViewHandler.exitAidView();
		idle(0);
		assertLatestDialog("Quit");
	}

	@Test
	public void titleResumeShowsTheOnDemandAdOnlyTheFirstTime() {
		ActivityController<Top_Activity> title = Robolectric.buildActivity(Top_Activity.class, intent(Top_Activity.class)).setup();
		// Advancing 3000 ms lets any delayed posting run before the dialog is read.
		idle(3000);
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AID ad (stand-in)", String.valueOf(shadowOf(ad).getTitle()));
		assertTrue(ad.isShowing());
		// Top_Activity's dialogDidCreated makes its ad dialogs uncancellable.
		assertFalse(shadowOf(ad).isCancelable());
		// After a pause, a resume and another 3000 ms, the latest dialog must still be the same
		// object, so the second resume shows no new ad.
		title.pause().resume();
		idle(3000);
		assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void recButtonsAndTitleCrossroadOpenTheirWalls() {
		Rec rec = launch(Rec.class, intent(Rec.class));
		click(rec, R.id.game);
		assertLatestDialog("GameFeat app wall (stand-in)");
		click(rec, R.id.app);
		assertLatestDialog("AppC recommended apps (stand-in)");
		click(rec, R.id.play);
		// The play button starts an activity instead of a dialog, so the check reads the next
		// started intent.
		assertEquals(AMoAdSdkWallActivity.class.getName(),
				shadowOf(rec).getNextStartedActivity().getComponent().getClassName());

		Top_Activity top = launch(Top_Activity.class, intent(Top_Activity.class));
		click(top, R.id.crossroad);
		assertLatestDialog("CrossRoad wall (stand-in)");
	}

	@Test
	public void screenViewAndButtonEventReachTheTracker() {
		Top_Activity top = launch(Top_Activity.class, intent(Top_Activity.class));
		click(top, R.id.rec);
		String sent = logs(Tracker.TAG);
		assertTrue(sent, sent.contains("view: " + Define.GA_VIEW_HOME + "\n"));
		// The expected event line joins view, tag, action and label with " / ", and the missing
		// label prints as "null".
		assertTrue(sent, sent.contains("event: " + Define.GA_VIEW_HOME + " / " + Define.GA_TAG_BTN_PRESS
				+ " / " + Define.GA_EVENT_HOME_RECOMMEND_BTN + " / null\n"));
	}

	@Test
	public void onlyANotificationLaunchReachesTheCallback() {
		launch(Top_Activity.class, intent(Top_Activity.class));
		// A plain launch must log nothing under the callback tag. Only the launch carrying the
		// notification extra adds exactly one line.
		assertEquals("", logs("KonectNotificationCallback"));
		launch(Top_Activity.class, intent(Top_Activity.class)
				.putExtra(KonectNotificationsAPI.EXTRA_NOTIFICATION, true)
				.putExtra(KonectNotificationsAPI.EXTRA_BODY, "new rivals"));
		assertEquals("プッシュ通知から起動しました\n", logs("KonectNotificationCallback"));
	}

	@Test
	public void resultCrossroadIconFallsBackToKyuukeiBlueAndOpensTheWall() throws Exception {
		save("photoimage.png", photo(Color.RED));
		// AppTestBase sends the icon's image fetch to a closed loopback proxy: it fails on the machine.
		Battle_result result = launch(Battle_result.class, intent(Battle_result.class).putExtra("result", "pc"));
		ImageView icon = result.findViewById(R.id.cr_icon);
		// The failed fetch leaves the icon on kyuukei_blue, identified by the resource id the
		// drawable was created from.
		assertEquals(R.drawable.kyuukei_blue, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		idle(0);
		assertLatestDialog("CrossRoad wall (stand-in)");
	}
}
