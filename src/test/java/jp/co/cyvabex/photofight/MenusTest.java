/*
 * Opens each menu screen with a fresh explicit intent and checks several things. These include the
 * title's navigation, the apps dialog with and without a network, the records screen's photos,
 * frames and digit images, and the two settings toggles. Records and sound settings are written
 * to, or read back from, the same "SCORE" and "Sound" preference files the screens use.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The title's buttons, the records screen, how-to, recommendations and settings as a player uses them. */
public class MenusTest extends AppTestBase {

	private static <T extends Activity> T open(Class<T> type) {
		return launch(type, new Intent(app(), type));
	}

	/**
	 * Looks views up by id name at run time, so rows and digits can be addressed in loops, such as
	 * score_num1_2.
	 */
	private static ImageView image(Activity screen, String name) {
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	@Test
	public void eachTitleButtonOpensItsScreen() {
		Top_Activity top = open(Top_Activity.class);
		int[] buttons = {R.id.battle, R.id.howto, R.id.score, R.id.setting, R.id.rec};
		// This array runs parallel to buttons: the i-th button must open the i-th screen.
		Class<?>[] screens = {Photo_select.class, Howto.class, Score.class, Setting.class, Rec.class};
		for (int i = 0; i < buttons.length; i++) {
			click(top, buttons[i]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// click.
			assertEquals(screens[i].getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void appsShowsTheAppsDialogOnlineAndTheNetworkErrorOffline() {
		Top_Activity top = open(Top_Activity.class);
		click(top, R.id.apps);
		Dialog apps = ShadowDialog.getLatestDialog();
		assertTrue(apps.isShowing());
		apps.findViewById(R.id.back).performClick();
		assertFalse(apps.isShowing());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same button must show the network error alert instead of the
		// apps dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(top, R.id.apps);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(top.getString(R.string.network_connect_error_title), String.valueOf(shadowOf(error).getTitle()));
	}

	@Test
	public void scoreShowsEachRecordWithPhotoFrameAndDigitsAndHomeFinishes() throws Exception {
		int[] clears = {123, 45, 7};
		for (int i = 0; i < clears.length; i++) {
			app().getSharedPreferences("SCORE", Context.MODE_PRIVATE).edit()
					.putInt("clear" + (i + 1), clears[i]).putInt("frame_color" + (i + 1), i).commit();
			save("image" + i + ".png", photo(Color.GRAY));
		}
		Score score = open(Score.class);
		int[] frames = {R.drawable.s_c_g, R.drawable.s_c_c, R.drawable.s_c_p};
		// Levels of the ones, tens and hundreds digits; -1 where the digit stays hidden.
		int[][] digits = {{3, 2, 1}, {5, 4, -1}, {7, -1, -1}};
		// These are the id suffixes of the ones, tens and hundreds digit views.
		String[] places = {"", "_2", "_3"};
		for (int i = 0; i < 3; i++) {
			String row = "score_img" + (i + 1);
			assertEquals(View.VISIBLE, image(score, row).getVisibility());
			// A BitmapDrawable shows that the saved photo was loaded into the row.
			assertTrue(image(score, row).getDrawable() instanceof BitmapDrawable);
			assertEquals(frames[i], shadowOf(image(score, row + "_f").getDrawable()).getCreatedFromResId());
			for (int p = 0; p < 3; p++) {
				ImageView digit = image(score, "score_num" + (i + 1) + places[p]);
				assertEquals(row + places[p], digits[i][p] < 0 ? View.GONE : View.VISIBLE, digit.getVisibility());
				if (digits[i][p] >= 0) {
					assertEquals(row + places[p], digits[i][p], digit.getDrawable().getLevel());
				}
			}
		}
		// With only three records, the fourth row stays GONE.
		assertEquals(View.GONE, image(score, "score_img4").getVisibility());
		click(score, R.id.home);
		assertTrue(score.isFinishing());
	}

	@Test
	public void howtoAndRecCloseWithHome() {
		Howto howto = open(Howto.class);
		click(howto, R.id.home);
		assertTrue(howto.isFinishing());
		Rec rec = open(Rec.class);
		click(rec, R.id.home);
		assertTrue(rec.isFinishing());
	}

	@Test
	public void settingEffectsButtonStoresEffectAndFlipsItsImage() {
		Setting setting = open(Setting.class);
		ImageView effect = setting.findViewById(R.id.effect_btn);
		assertEquals(0, effect.getDrawable().getLevel());
		click(setting, R.id.effect_btn);
		assertFalse(app().getSharedPreferences("Sound", Context.MODE_PRIVATE).getBoolean("EFFECT", true));
		assertEquals(1, effect.getDrawable().getLevel());
		// A new visit shows the stored "off"; pressing again turns it back on.
		setting = open(Setting.class);
		effect = setting.findViewById(R.id.effect_btn);
		assertEquals(1, effect.getDrawable().getLevel());
		click(setting, R.id.effect_btn);
		assertTrue(app().getSharedPreferences("Sound", Context.MODE_PRIVATE).getBoolean("EFFECT", false));
		assertEquals(0, effect.getDrawable().getLevel());
	}
}
