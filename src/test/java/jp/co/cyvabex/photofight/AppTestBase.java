package jp.co.cyvabex.photofight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Shared host setup for the game's tests: sounds can be created, the banner and outside images
 * are asked of a closed loopback port, and the game's static flags start as at a fresh launch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void setUpHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		System.setProperty("gnadsdk.base_url", "http://127.0.0.1:9/");
		// Images the screens fetch from outside hosts go through a closed loopback proxy and fail here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		ExtActivity.changeActivity = false;
		ExtActivity.isFirstAid = true;
		ExtActivity.isBackkeyPress = false;
		Init.PC_tmp1 = Init.PC_tmp2 = Init.PC_tmp3 = Init.PC_tmp4 = Init.PC_tmp5 = 10000;
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A photo of one colour, 10 x 10 as the game scales photos before reading their colours. */
	protected static Bitmap photo(int color) {
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Saves a photo as a PNG in the app's files, as the game saves its photos. */
	protected static void save(String name, Bitmap photo) throws IOException {
		try (OutputStream out = app().openFileOutput(name, Context.MODE_PRIVATE)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Creates, starts and resumes the activity the intent names, as the host would. */
	protected static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle(0);
		return controller.get();
	}

	/** Taps a view of the screen, as a player would, and runs what the tap posted. */
	protected static void click(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle(0);
	}

	/** Moves the main looper's clock forward and runs what became due. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
