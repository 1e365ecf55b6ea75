package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The rules a fighter is built and fights by: a photo's colours, and the damage of a hit. */
public class FighterRulesTest extends AppTestBase {

	@Test
	public void photoColoursGiveAttributeAndStatsInOrderOnBothSides() {
		// Each channel adds 100 x its distance from 64, red's distance first taken 0.8 times:
		// 255 gives 19100, 164 gives 10000, 0 gives 6400, red 144 gives 6400 and red 64 nothing.
		int[][] cases = {
				// r, g, b, attribute, HP, STR, VIT
				{200, 0, 100, 0, 10800, 6400, 3600},
				{200, 94, 0, 0, 10800, 6400, 3000},
				{144, 255, 64, 1, 19100, 6400, 0},
				{64, 255, 164, 1, 19100, 10000, 0},
				{144, 64, 255, 2, 19100, 6400, 0},
				{64, 164, 255, 2, 19100, 10000, 0},
				// A green/blue tie goes to blue.
				{64, 255, 255, 2, 19100, 19100, 0},
		};
		for (int[] c : cases) {
			String name = Arrays.toString(c);
			Photo_select player = Robolectric.buildActivity(Photo_select.class).get();
			player.onPicture(photo(Color.rgb(c[0], c[1], c[2])));
			assertEquals(name, Arrays.asList(c[3], c[4], c[5], c[6]),
					Arrays.asList(player.color_n, player.HP, player.STR, player.VIT));
			Battle_start opponent = Robolectric.buildActivity(Battle_start.class).get();
			opponent.onPicture(photo(Color.rgb(c[0], c[1], c[2])));
			assertEquals(name, Arrays.asList(c[3], c[4], c[5], c[6]),
					Arrays.asList(opponent.APP_COLOR, opponent.APP_HP, opponent.APP_STR, opponent.APP_VIT));
		}
	}

	@Test
	public void damageFollowsTheAttributesAndTheSpecialOpponents() throws Exception {
		save("photoimage.png", photo(Color.RED));
		// Player: LV 10 gives 10*2/5+2 = 6, STR 400, VIT 150. Opponent: LV 20 gives 10, STR 300,
		// VIT 100. Base terms: player 6*400/(100*0.8)/50 = 0.6, opponent 10*300/(150*0.8)/50 = 0.5.
		double[][] cases = {
				// player colour, opponent colour, photo number, PAR, APP_PAR
				// Same attribute: 0.6+2, 0.5+2.
				{1, 1, 0, 2.6, 2.5},
				{1, 1, 1, 2.6, 7.5},
				{1, 1, 2, 0.7, 3.0},
				{1, 1, 26, 2.6, 3.0},
				// Rock against paper: the player's term halved +2, the opponent's x1.5 +3.
				{0, 2, 0, 2.3, 3.75},
				{0, 2, 1, 2.3, 11.25},
				{0, 2, 2, 0.5, 4.5},
				{0, 2, 39, 2.3, 4.5},
				// Rock against scissors: player 0.9+3, opponent 0.25+2, both cut to whole numbers.
				{0, 1, 0, 3, 2},
				{0, 1, 1, 3, 6},
				{0, 1, 2, 1, 2.4},
				{0, 1, 13, 3, 2.4},
		};
		for (double[] c : cases) {
			Battle battle = Robolectric.buildActivity(Battle.class, new Intent()
					.putExtra("color", (int) c[0]).putExtra("APP_COLOR", (int) c[1]).putExtra("file_name", (int) c[2])
					.putExtra("PC_PHOTO", R.drawable.app_3).putExtra("LV", "10").putExtra("APP_LV", "20")
					.putExtra("STR", 400).putExtra("VIT", 150).putExtra("APP_STR", 300).putExtra("APP_VIT", 100)).create().get();
			assertEquals(Arrays.toString(c), c[3], battle.PAR, 1e-9);
			assertEquals(Arrays.toString(c), c[4], battle.APP_PAR, 1e-9);
		}
	}
}
