/*
 * Follows a picture from Photo_select (camera or gallery) to the intent carrying Battle_start's
 * stats. It then checks Battle_start's display and its launch of Battle, and Battle's timer until
 * one side loses and Battle_result opens. Gallery is a content provider registered under
 * "test.gallery" that answers in place of the media store. answer clicks a button, replies
 * RESULT_OK to the request it started and returns whatever started next. Static fields carry state
 * between screens and tests: Gallery.image names the picked file, and Init.PC_tmp1 to PC_tmp5 hold
 * recent opponents. Tests set both before launching.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

/** A photo taken or picked, through the battle start screen, to the battle's end. */
public class PhotoToBattleTest extends AppTestBase {

	/** Answers a gallery query as the media store would: the picked image's path in a _data column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Must be set before any query; query returns its path.
		 */
		static File image;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Every query, whatever its selection, answers the same single row: the picked file's
			// path in a "_data" column.
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			c.addRow(new Object[] {image.getPath()});
			return c;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		/**
		 * The provider only answers reads: insert, delete and update change nothing and report
		 * null or 0.
		 */
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Clicks the screen's button, answers the request it started and returns the next screen. */
	private static Intent answer(Activity screen, int button, Intent result) {
		screen.findViewById(button).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// Clearing the camera or gallery request here means the getNextStartedActivity below
		// returns only what the result itself started.
		shadowOf(screen).clearNextStartedActivities();
		// Hands the reply to the screen's onActivityResult as if the camera or gallery had
		// answered with RESULT_OK.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
		idle(0);
		// Null when handling the result started nothing, as with an unreadable pick.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void assertStats(Intent next, int color, int hp, int str, int vit) {
		assertEquals(Battle_start.class.getName(), next.getComponent().getClassName());
		// One list comparison reports all four values together on failure; -1 shows an extra that
		// is missing.
		assertEquals(Arrays.asList(color, hp, str, vit), Arrays.asList(next.getIntExtra("color", -1),
				next.getIntExtra("HP", -1), next.getIntExtra("STR", -1), next.getIntExtra("VIT", -1)));
	}

	@Test
	public void cameraPhotoReachesBattleStartWithItsStats() {
		Photo_select select = launch(Photo_select.class, new Intent());
		// Red 200 gives 100 x (136 x 0.8) = 10800, green 0 gives 6400, blue 100 gives 3600.
		Intent next = answer(select, R.id.camera, new Intent().putExtra("data", photo(Color.rgb(200, 0, 100))));
		assertStats(next, 0, 10800, 6400, 3600);
		// LV travels as a string; for a camera photo only its range of 1 to 60 is checked.
		int lv = Integer.parseInt(next.getStringExtra("LV"));
		assertTrue(lv >= 1 && lv <= 60);
		// The chosen picture is written to the app's files as photoimage.png, the file the Battle
		// tests prepare with save before launching.
		assertTrue(select.getFileStreamPath("photoimage.png").exists());
		assertTrue(select.isFinishing());
	}

	@Test
	public void galleryPickReachesBattleStartAndAnUnreadablePickStays() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		Gallery.image = new File(app().getFilesDir(), "picked.png");
		try (OutputStream out = new FileOutputStream(Gallery.image)) {
			// Colours RGB_565 keeps exactly: red 0, green 255, blue 132.
			photo(Color.rgb(0, 255, 132)).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The file's second (07) is the level.
		Gallery.image.setLastModified(1699999987000L);
		// The authority picks Gallery; query ignores the rest of the path.
		Uri picked = Uri.parse("content://test.gallery/images/1");
		// The image's bytes come from the resolver: closing a provider's ParcelFileDescriptor needs
		// java.io opened to Robolectric on this JDK.
		shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> {
			try {
				return new FileInputStream(Gallery.image);
			} catch (IOException e) {
				// The supplier cannot throw a checked exception, so the IOException is wrapped.
				throw new UncheckedIOException(e);
			}
		});
		Photo_select select = launch(Photo_select.class, new Intent());
		Intent next = answer(select, R.id.gallery, new Intent().setData(picked));
		assertStats(next, 1, 19100, 6800, 5100);
		// The level arrives as a two-digit, zero-padded string.
		assertEquals("07", next.getStringExtra("LV"));
		assertTrue(select.getFileStreamPath("photoimage.png").exists());

		select = launch(Photo_select.class, new Intent());
		// No provider answers the "nobody" authority, so the image cannot be read: nothing starts,
		// a toast reports the error, and Photo_select stays open.
		assertNull(answer(select, R.id.gallery, new Intent().setData(Uri.parse("content://nobody/images/1"))));
		assertEquals("Error: 画像を読み込めませんでした。", ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());
	}

	@Test
	public void homeGoesToTitleAndBackAfterALossReturnsToTheResult() {
		Photo_select select = launch(Photo_select.class, new Intent());
		select.findViewById(R.id.home).performClick();
		assertEquals(Top_Activity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		assertTrue(select.isFinishing());

		// keyBack set with the extras of an earlier result marks the screen as reached after a
		// battle, so back returns to Battle_result and not to the title.
		select = launch(Photo_select.class, new Intent().putExtra("keyBack", true).putExtra("result", "pc")
				.putExtra("color", 2).putExtra("HP", 5000).putExtra("LV", "12").putExtra("file_name", 26));
		select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(select).getNextStartedActivity();
		assertEquals(Battle_result.class.getName(), back.getComponent().getClassName());
		assertEquals("pc", back.getStringExtra("result"));
		// The result's extras come back unchanged, and LV stays a string.
		assertEquals(Arrays.asList(2, 5000, 26, "12"), Arrays.asList(back.getIntExtra("color", -1),
				back.getIntExtra("HP", -1), back.getIntExtra("file_name", -1), back.getStringExtra("LV")));
		assertTrue(select.isFinishing());
	}

	@Test
	public void battleStartShowsBothFightersAndStartsTheBattle() throws Exception {
		save("photoimage.png", photo(Color.RED));
		// Seeded at 2 so that the battle press can be seen raising it to 3.
		app().getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE).edit().putInt("AID_RESULT_COUNT", 2).commit();
		// The five recent opponents before the launch. The new pick must differ from all of them
		// and is pushed to the front, dropping 7: 3,4,5,6,7 becomes pick,3,4,5,6.
		Init.PC_tmp1 = 3; Init.PC_tmp2 = 4; Init.PC_tmp3 = 5; Init.PC_tmp4 = 6; Init.PC_tmp5 = 7;
		Battle_start start = launch(Battle_start.class, new Intent().putExtra("color", 1).putExtra("HP", 9000)
				.putExtra("STR", 6000).putExtra("VIT", 3000).putExtra("LV", "7").putExtra("ID", 42L));
		int pick = start.PC_file_name;
		assertFalse(Arrays.asList(3, 4, 5, 6, 7).contains(pick));
		assertEquals(Arrays.asList(pick, 3, 4, 5, 6),
				Arrays.asList(Init.PC_tmp1, Init.PC_tmp2, Init.PC_tmp3, Init.PC_tmp4, Init.PC_tmp5));
		assertEquals(10, ((BitmapDrawable) ((ImageView) start.findViewById(R.id.player_photo)).getDrawable()).getBitmap().getWidth());
		// The opponent's picture is the drawable named "app_" followed by the pick; the shown
		// bitmap must come from that resource.
		int opponent = start.getResources().getIdentifier("app_" + pick, "drawable", start.getPackageName());
		assertEquals(opponent, shadowOf(((BitmapDrawable) ((ImageView) start.findViewById(R.id.app_photo)).getDrawable()).getBitmap()).getCreatedFromResId());
		// Colour 1 is shown with its attribute name, HP 9000 as given, and level "7" padded to
		// "07".
		assertEquals("属　性：チョキ\nＨ　Ｐ：9000\nレベル：Lv.07", ((TextView) start.findViewById(R.id.value_txt)).getText().toString());
		// The opponent's values are not fixed by the test, so the expected text is built from the
		// activity's APP_ fields in the same format.
		assertEquals("属　性：" + start.APP_ATTRIBUTE + "\nＨ　Ｐ：" + start.APP_HP + "\nレベル：Lv." + String.format("%02d", Integer.parseInt(start.APP_LV)),
				((TextView) start.findViewById(R.id.app_value_txt)).getText().toString());

		start.findViewById(R.id.battle).performClick();
		Intent battle = shadowOf(start).getNextStartedActivity();
		assertEquals(Battle.class.getName(), battle.getComponent().getClassName());
		// Battle gets the player's stats unchanged, the pick as file_name, the opponent's drawable
		// id as PC_PHOTO, and the opponent's HP.
		assertEquals(Arrays.asList(1, 9000, 6000, 3000, "7", 42L, pick, opponent, start.APP_HP),
				Arrays.asList(battle.getIntExtra("color", -1), battle.getIntExtra("HP", -1), battle.getIntExtra("STR", -1),
						battle.getIntExtra("VIT", -1), battle.getStringExtra("LV"), battle.getLongExtra("ID", 0),
						battle.getIntExtra("file_name", -1), battle.getIntExtra("PC_PHOTO", -1), battle.getIntExtra("APP_HP", -1)));
		// Pressing battle raised AID_RESULT_COUNT from 2 to 3.
		assertEquals(3, start.getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE).getInt("AID_RESULT_COUNT", 0));
	}

	@Test
	public void battleTimerPlaysUntilOneSideFalls() throws Exception {
		save("photoimage.png", photo(Color.RED));
		// Runs twice. Each time the winning side has 100000 in every stat against 10 HP and 1 STR
		// and VIT, so the outcome is fixed.
		for (String winner : new String[] {"player", "pc"}) {
			boolean player = winner.equals("player");
			Battle battle = launch(Battle.class, new Intent().putExtra("color", 0).putExtra("APP_COLOR", 0)
					.putExtra("LV", "60").putExtra("APP_LV", "60").putExtra("PC_PHOTO", R.drawable.app_5).putExtra("file_name", 5)
					.putExtra("HP", player ? 100000 : 10).putExtra("STR", player ? 100000 : 1).putExtra("VIT", player ? 100000 : 1)
					.putExtra("APP_HP", player ? 10 : 100000).putExtra("APP_STR", player ? 1 : 100000).putExtra("APP_VIT", player ? 1 : 100000));
			Intent result = null;
			// Up to 50 steps of 800 ms; if Battle_result has not started by then, result stays
			// null and the check below fails.
			for (int tick = 0; tick < 50 && result == null; tick++) {
				idle(800);
				result = shadowOf(battle).getNextStartedActivity();
			}
			assertEquals(Battle_result.class.getName(), result.getComponent().getClassName());
			assertEquals(winner, result.getStringExtra("result"));
			assertTrue(battle.isFinishing());
		}
	}

	@Test
	public void battleTimerTicksOncePerIntervalAndWaitsForUnlockOnlyWhileShown() throws Exception {
		save("photoimage.png", photo(Color.RED));
		// Both sides have level 60 and 100000 HP, so no side falls during the few ticks watched
		// and only the tick count changes.
		Intent even = new Intent().putExtra("LV", "60").putExtra("APP_LV", "60").putExtra("PC_PHOTO", R.drawable.app_5)
				.putExtra("HP", 100000).putExtra("APP_HP", 100000);
		// The tick at the start only leads into phase 1, the player's attack; each later tick moves one phase on.
		Battle battle = launch(Battle.class, even);
		idle(800);
		// One interval after launch: the start tick plus one more gives 2.
		assertEquals(2, battle.count_num);

		// The screen counts as locked, so the battle's timer waits for the unlock broadcast.
		shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		Battle locked = launch(Battle.class, even);
		// ACTION_USER_PRESENT is the unlock the locked battle waits for to restart its timer.
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(800);
		// The tick at the start, the restart at unlock and one more tick.
		assertEquals(3, locked.count_num);

		// Left before the unlock: the unlock reaches no closed battle.
		Robolectric.buildActivity(Battle.class, even).setup().pause().stop().destroy();
		// This broadcast arrives after the battle was destroyed; the test passes only if it and
		// the idle below raise nothing.
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
	}
}
