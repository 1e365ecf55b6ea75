package jp.co.cyvabex.photofight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import org.robolectric.Shadows;

/**
 * The start command (see README): Robolectric hosts the game as a device would. The launcher
 * intent from the manifest starts the application and Top_Activity, the main looper is idled, and
 * what the title screen shows is printed, its banner served by the ad server's stand-in. Not a
 * test: surefire runs it only when named.
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The title screen's banner is served by the ad server's stand-in, a short text as its ad.
		try (StandInAdServer adServer = new StandInAdServer("{\"banners\":[{\"cycle\":0,\"html\":\"Stand-in banner\"}]}")) {
			System.setProperty("gnadsdk.base_url", adServer.url());
			Context context = app();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
			Activity title = launch(type, launcher);
			waitForBanner(title);
			System.out.println("Started " + context.getApplicationInfo().className + " -> " + title.getLocalClassName());
			print(title.getWindow().getDecorView(), "");
		}
	}

	/** Waits, up to 10 s, until the banner's answer has arrived and the pager shows it. */
	private static void waitForBanner(Activity title) throws InterruptedException {
		ViewGroup frame = title.findViewById(R.id.bottom_banner_frame);
		for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			idle(0);
			ViewGroup pager = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
			if (pager.getChildCount() > 0) {
				return;
			}
		}
		System.out.println("The banner's answer did not arrive within 10 s.");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		String what = "";
		if (v instanceof TextView) {
			what = " text=\"" + ((TextView) v).getText() + "\"";
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			int res = Shadows.shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			what = " image=" + (res > 0 ? v.getResources().getResourceEntryName(res) : "bitmap");
		}
		System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + what);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
