/*
 * Drives the Score screen's ranking button under Robolectric, with the best score seeded in the
 * "PHOTOFIGHT" preferences under "score". pressRanking seeds that score and clicks the button.
 * enterName fills in the name dialog and confirms it. shownRanking opens the RankingActivity that
 * was started and reads its text. The tests cover a first press that asks for a name and a second
 * press that opens the ranking directly. They also cover an empty name, a device with no network,
 * and Common.sendRanking keeping the best score until an account exists.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The online ranking: Score's button, the name dialog, the account and the scores it sends.
 */
public class OnlineRankingTest extends AppTestBase {

	/**
	 * The preferences Score reads the stored best from, and where Common.sendRanking keeps a score
	 * while there is no account.
	 */
	private static SharedPreferences kept() {
		return app().getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE);
	}

	/** Score with the given stored best, after a press of its ranking button. */
	private static Score pressRanking(int best) {
		kept().edit().putInt("score", best).commit();
		Score score = launch(Score.class, new Intent(app(), Score.class));
		click(score, R.id.minano_btn);
		return score;
	}

	/** Types the name into the name dialog and presses OK. */
	private static void enterName(Score score, String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = dialog.findViewById(R.id.editText);
		// The field starts out holding the lobi_account_base_name string; this checks that default
		// before the test replaces it.
		assertEquals(score.getString(R.string.lobi_account_base_name), edit.getText().toString());
		edit.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work queued by the OK click finish, so the caller can find the started ranking
		// screen, or its absence.
		idle(0);
	}

	/** What the ranking screen the intent opens shows. */
	private static String shownRanking(Intent intent) {
		assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
		RankingActivity ranking = launch(RankingActivity.class, intent);
		ViewGroup content = ranking.findViewById(android.R.id.content);
		// RankingActivity's content is a single TextView with one "<name>  <score>" line per
		// entry, each ending in a newline; trim drops the last newline so the text compares as,
		// for example, "Taro  3".
		return ((TextView) content.getChildAt(0)).getText().toString().trim();
	}

	@Test
	public void firstPressAsksNameAndOpensRankingThenOpensItDirectly() {
		Score score = pressRanking(3);
		enterName(score, "Taro");
		// Stored best 3 and the name Taro give "Taro  3", with two spaces, because RankingActivity
		// joins name and score that way.
		assertEquals("Taro  3", shownRanking(shadowOf(score).getNextStartedActivity()));

		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		click(score, R.id.minano_btn);
		// The latest dialog is still the one from the first press, so the second press showed no
		// name dialog and went straight to the ranking.
		assertSame(nameDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Taro  3", shownRanking(shadowOf(score).getNextStartedActivity()));
	}

	@Test
	public void emptyNameCreatesNoAccount() {
		Score score = pressRanking(3);
		enterName(score, "");
		assertFalse(NakamapRanking.isReady());
		assertNull(shadowOf(score).getNextStartedActivity());
	}

	@Test
	public void offlineShowsErrorAlert() {
		ConnectivityManager cm =
				(ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile and Wi-Fi are both marked disconnected, so the press shows the error alert in
		// place of the name dialog, and no ranking screen starts.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Score score = pressRanking(3);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通信エラーが発生しました", shadowOf(alert).getMessage());
		assertNull(shadowOf(score).getNextStartedActivity());
	}

	@Test
	public void sendRankingKeepsBestUntilAccountThenSends() {
		Common.sendRanking(app(), 5);
		Common.sendRanking(app(), 2);
		// Without an account sendRanking keeps only the higher score: 5 and then 2 leaves 5, and
		// the later 7 raises it to 7.
		assertEquals(5, kept().getInt("score", -1));
		Common.sendRanking(app(), 7);
		assertEquals(7, kept().getInt("score", -1));

		// Creates the account, so the next sendRanking goes to the ranking server and is not kept
		// locally.
		API.signupWithBaseName("Hana", (code, json) -> assertEquals(0, code));
		Common.sendRanking(app(), 4);
		// With an account, the sent 4 goes to the ranking and the kept score drops to 0. The list
		// shows 4, not the earlier kept 7.
		assertEquals(0, kept().getInt("score", -1));
		assertEquals("Hana  4", shownRanking(new Intent(app(), RankingActivity.class)));
	}
}
