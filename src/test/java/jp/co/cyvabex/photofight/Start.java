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
 * what the title screen shows is printed. Not a test: surefire runs it only when named.
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		Context context = app();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity title = launch(type, launcher);
		System.out.println("Started " + context.getApplicationInfo().className + " -> " + title.getLocalClassName());
		print(title.getWindow().getDecorView(), "");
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
