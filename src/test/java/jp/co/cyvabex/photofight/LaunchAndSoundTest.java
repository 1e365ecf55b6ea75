/*
 * Covers the start from the launcher intent, the menu and battle music services, the win sound
 * across a locked screen, and the Facebook share path. Service starts and stops are read from the
 * activity shadow's queues, where each read removes one entry. For that reason services drains a
 * queue into a list before membership is checked. Each launch that needs a result photo first
 * saves photoimage.png.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import jp.co.cyvabex.photofight.faceBook.FaceBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The start from the launcher, the BGM services, the sound effects and sharing on Facebook. */
public class LaunchAndSoundTest extends AppTestBase {

	private static String service(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The services the activity started (or stopped) since the last call, by class name. */
	private static List<String> services(Activity activity, boolean started) {
		List<String> names = new ArrayList<>();
		// Reads until the shadow returns null. Later calls see only services started or stopped
		// after this drain.
		for (Intent i; (i = started ? shadowOf(activity).getNextStartedService()
				: shadowOf(activity).getNextStoppedService()) != null; ) {
			names.add(service(i));
		}
		return names;
	}

	@Test
	public void launcherIntentBringsUpTheTitleWithItsButtonsAndMenuBgm() {
		// The package manager resolves the launcher intent, so the launcher entry must resolve to
		// Top_Activity.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(Top_Activity.class.getName(), launcher.getComponent().getClassName());
		Top_Activity top = launch(Top_Activity.class, launcher);
		for (int id : new int[] {R.id.battle, R.id.howto, R.id.score, R.id.setting, R.id.rec, R.id.apps, R.id.crossroad}) {
			View button = top.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.hasOnClickListeners());
		}
		// The first service the title starts is the menu music.
		assertEquals(MP3PlayService.class.getName(), service(shadowOf(top).getNextStartedService()));
	}

	@Test
	public void settingBgmButtonStopsAndRestartsTheMenuBgm() {
		Setting setting = launch(Setting.class, new Intent(app(), Setting.class));
		// Clearing the starts made during launch leaves the second click's restart as the next
		// started service.
		shadowOf(setting).clearStartedServices();
		ImageView bgm = setting.findViewById(R.id.bgm_btn);
		bgm.performClick();
		// The first click stops MP3PlayService, stores BGM as false under "Sound" and sets the
		// button drawable to level 1. The second click reverses all three.
		assertEquals(MP3PlayService.class.getName(), service(shadowOf(setting).getNextStoppedService()));
		assertFalse(app().getSharedPreferences("Sound", Context.MODE_PRIVATE).getBoolean("BGM", true));
		assertEquals(1, bgm.getDrawable().getLevel());
		bgm.performClick();
		assertEquals(MP3PlayService.class.getName(), service(shadowOf(setting).getNextStartedService()));
		assertTrue(app().getSharedPreferences("Sound", Context.MODE_PRIVATE).getBoolean("BGM", false));
		assertEquals(0, bgm.getDrawable().getLevel());
	}

	@Test
	public void battleResumeStartsTheBattleBgmAndLeavingStopsIt() throws Exception {
		save("photoimage.png", photo(Color.RED));
		Intent intent = new Intent(app(), Battle.class).putExtra("LV", "10").putExtra("APP_LV", "10")
				.putExtra("PC_PHOTO", R.drawable.app_5);
		// setup runs create, start and resume, so the music started on resume is already queued.
		ActivityController<Battle> battle = Robolectric.buildActivity(Battle.class, intent).setup();
		assertTrue(services(battle.get(), true).contains(MP3Play2Service.class.getName()));
		assertFalse(services(battle.get(), false).contains(MP3Play2Service.class.getName()));
		battle.pause();
		// Pausing must stop the battle music that resume started.
		assertTrue(services(battle.get(), false).contains(MP3Play2Service.class.getName()));
	}

	@Test
	public void fbIconSharesTheStreakOnFacebook() throws Exception {
		save("photoimage.png", photo(Color.RED));
		Battle_result result = launch(Battle_result.class, new Intent(app(), Battle_result.class)
				.putExtra("result", "player").putExtra("SCORE", 2).putExtra("PC_PHOTO", R.drawable.app_5));
		result.findViewById(R.id.fb_icon).performClick();
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(FaceBookActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("shareMessage").contains("3連勝"));

		Activity facebook = launch(FaceBookActivity.class, share);
		Intent view = shadowOf(facebook).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The data URI must contain the message encoded exactly as Uri.encode produces it.
		assertTrue(view.getData().toString().contains(Uri.encode(share.getStringExtra("shareMessage"))));
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void aWinSoundPausedWithTheScreenContinuesOnlyAfterUnlock() throws Exception {
		save("photoimage.png", photo(Color.RED));
		ActivityController<Battle_result> result = Robolectric.buildActivity(Battle_result.class,
				new Intent(app(), Battle_result.class).putExtra("result", "player").putExtra("PC_PHOTO", R.drawable.app_5)).setup();
		// The win sound effect is read straight from the screen's se01 field.
		MediaPlayer win = result.get().se01;
		assertTrue(win.isPlaying());
		result.pause();
		assertFalse(win.isPlaying());
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		// In restricted input mode the keyguard counts as showing, so resume must leave the sound
		// paused.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		result.resume();
		assertFalse(win.isPlaying());
		// ACTION_USER_PRESENT is the broadcast sent on unlock, and the sound must resume only once
		// it is handled on the looper.
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		assertTrue(win.isPlaying());
	}
}
