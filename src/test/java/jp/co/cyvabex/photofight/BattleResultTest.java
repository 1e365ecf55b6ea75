/*
 * Launches Battle_result with the extras Battle sends. It then checks the records kept in the
 * "SCORE" preferences, the photos copied into image0.png through image4.png, the intents that
 * retry and home start, and the popup counter in "PHOTOFIGHT". Photos are told apart by bitmap
 * width: writePhoto encodes a width into a PNG and photoWidth decodes it back, so a record that
 * moves between slots can be traced.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/** The battle result: the streak, the top-five records, the share icons, retry, home and the popup. */
public class BattleResultTest extends AppTestBase {

	/**
	 * This preference file holds clearN, IDN and frame_colorN for ranks 1 to 5.
	 */
	private static SharedPreferences records() {
		return app().getSharedPreferences("SCORE", Context.MODE_PRIVATE);
	}

	/** Writes a photo whose width tells it apart. */
	private static void writePhoto(String name, int width) throws Exception {
		save(name, Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Decodes the saved PNG and returns its width, the tag that writePhoto gave it.
	 */
	private static int photoWidth(String name) throws Exception {
		try (InputStream in = app().openFileInput(name)) {
			return BitmapFactory.decodeStream(in).getWidth();
		}
	}

	/** The result of a battle with the player's photo (width 6) as Battle sends it. */
	private static Battle_result result(String who, int score, long id) throws Exception {
		// The player's photo gets width 6, so a copy into any record slot reads back as 6.
		writePhoto("photoimage.png", 6);
		// SCORE is the streak before this battle, and a win is expected to store SCORE + 1, for
		// example 4 becomes 5 below.
		Intent intent = new Intent(app(), Battle_result.class).putExtra("result", who)
				.putExtra("color", 2).putExtra("HP", 310).putExtra("STR", 220).putExtra("VIT", 120)
				.putExtra("LV", "12").putExtra("ID", id).putExtra("SCORE", score)
				.putExtra("PC_PHOTO", R.drawable.app_5).putExtra("APP_COLOR", 1).putExtra("file_name", 5);
		return launch(Battle_result.class, intent);
	}

	/**
	 * Returns true only for VISIBLE; INVISIBLE and GONE both count as hidden.
	 */
	private static boolean shown(Battle_result screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aWinRaisesTheStreakStoresItAndRetryContinuesIt() throws Exception {
		Battle_result win = result("player", 4, 77L);
		assertTrue(shown(win, R.id.player_win) && shown(win, R.id.pc_lose));
		assertFalse(shown(win, R.id.player_lose));
		assertEquals(5, records().getInt("clear1", 0));
		assertEquals(77L, records().getLong("ID1", 0));
		assertEquals(2, records().getInt("frame_color1", -1));
		// Width 6 in image0.png shows the player's photo went into the first record slot.
		assertEquals(6, photoWidth("image0.png"));
		click(win, R.id.retry);
		Intent next = shadowOf(win).getNextStartedActivity();
		assertEquals(Battle_start.class.getName(), next.getComponent().getClassName());
		// Retry carries the raised streak 5, not the incoming 4. ID, colour and LV pass through
		// unchanged.
		assertEquals(5, next.getIntExtra("SCORE", 0));
		assertEquals(77L, next.getLongExtra("ID", 0));
		assertEquals(2, next.getIntExtra("color", -1));
		assertEquals("12", next.getStringExtra("LV"));
		assertTrue(win.isFinishing());
	}

	@Test
	public void aLossShowsTheLosingImagesRetryPicksAPhotoAgainAndHomeFinishes() throws Exception {
		Battle_result loss = result("pc", 4, 77L);
		assertTrue(shown(loss, R.id.player_lose) && shown(loss, R.id.pc_win));
		assertFalse(shown(loss, R.id.player_win));
		// A loss writes no record at all.
		assertFalse(records().contains("clear1"));
		click(loss, R.id.retry);
		Intent next = shadowOf(loss).getNextStartedActivity();
		assertEquals(Photo_select.class.getName(), next.getComponent().getClassName());
		// Retry after a loss returns to photo selection with keyBack set, and passes on the result
		// and the opponent's photo.
		assertTrue(next.getBooleanExtra("keyBack", false));
		assertEquals("pc", next.getStringExtra("result"));
		assertEquals(R.drawable.app_5, next.getIntExtra("PC_PHOTO", 0));

		Battle_result again = result("pc", 0, 78L);
		click(again, R.id.home);
		assertTrue(again.isFinishing());
		// Home only finishes and starts no other screen.
		assertNull(shadowOf(again).getNextStartedActivity());

		// Without the saved photo the result still shows, with an empty photo.
		app().deleteFile("photoimage.png");
		// Only result and PC_PHOTO are given, so every other extra takes its default value.
		Battle_result noPhoto = launch(Battle_result.class, new Intent(app(), Battle_result.class)
				.putExtra("result", "pc").putExtra("PC_PHOTO", R.drawable.app_5));
		assertTrue(shown(noPhoto, R.id.player_lose));
	}

	@Test
	public void thePopupShowsAfterEveryThirdBattleOnly() throws Exception {
		SharedPreferences count = app().getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE);
		// With the count preset to 2, no popup appears. Preset to 3, the popup shows and the count
		// is stored back as 0.
		count.edit().putInt("AID_RESULT_COUNT", 2).commit();
		result("pc", 0, 1L);
		idle(3000);
		// Null means no alert dialog has been shown yet in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		count.edit().putInt("AID_RESULT_COUNT", 3).commit();
		result("pc", 0, 1L);
		idle(3000);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AID ad (stand-in)", String.valueOf(shadowOf(popup).getTitle()));
		assertTrue(popup.isShowing());
		assertEquals(0, count.getInt("AID_RESULT_COUNT", -1));
	}

	@Test
	public void lineAndTwitterIconsCarryTheStreakMessage() throws Exception {
		Battle_result win = result("player", 4, 77L);
		// The incoming SCORE of 4 plus this win gives 5 in the message.
		String streak = "今回の記録：5連勝したよ！";
		click(win, R.id.line_icon);
		Intent line = shadowOf(win).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, line.getAction());
		assertTrue(line.getDataString(), line.getDataString().startsWith("line://msg/text/【対決！フォトファイト！】" + streak));
		click(win, R.id.tw_icon);
		Intent tw = shadowOf(win).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tw.getAction());
		assertTrue(tw.getDataString(), tw.getDataString().startsWith("twitter://post?message=【対決！フォトファイト！】" + streak));
	}

	@Test
	public void topFiveRanksANewScoreAboveAnEqualOneOverwritesItsOwnStreakAndDropsTheSixth() throws Exception {
		// The stored streaks have IDs 1 to 5 and photo widths 1 to 5, so each slot's origin can be
		// read back.
		int[] stored = {9, 7, 5, 3, 2};
		SharedPreferences.Editor editor = records().edit();
		for (int i = 0; i < 5; i++) {
			editor.putInt("clear" + (i + 1), stored[i]).putLong("ID" + (i + 1), i + 1).putInt("frame_color" + (i + 1), 0);
			writePhoto("image" + i + ".png", i + 1);
		}
		editor.commit();
		// A new fighter (ID 10) reaches 7: it goes above the stored 7 and the 2 falls out.
		result("player", 6, 10L);
		// The new 7 from ID 10 ranks above the equal stored 7. The rest shift down one slot and
		// the 2 drops out, so the widths become 1, 6, 2, 3, 4.
		assertRecords(new int[] {9, 7, 7, 5, 3}, new long[] {1, 10, 2, 3, 4}, new int[] {1, 6, 2, 3, 4});
		// Its streak goes on to 8: its own slot is overwritten, nothing else moves.
		result("player", 7, 10L);
		// A later 8 from the same ID 10 replaces its own second slot. No other record moves.
		assertRecords(new int[] {9, 8, 7, 5, 3}, new long[] {1, 10, 2, 3, 4}, new int[] {1, 6, 2, 3, 4});
	}

	private static void assertRecords(int[] clears, long[] ids, int[] photoWidths) throws Exception {
		for (int i = 0; i < 5; i++) {
			assertEquals("clear" + (i + 1), clears[i], records().getInt("clear" + (i + 1), 0));
			assertEquals("ID" + (i + 1), ids[i], records().getLong("ID" + (i + 1), 0));
			assertEquals("image" + i, photoWidths[i], photoWidth("image" + i + ".png"));
		}
		// Only the new fighter's slot carries the colour extra 2. Every seeded slot was written
		// with 0.
		assertEquals(2, records().getInt("frame_color2", -1));
	}
}
