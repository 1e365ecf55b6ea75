/*
 * Runs Howto against a local StandInAdServer, or against AppTestBase's closed port, and checks
 * what the bottom banner requests and shows. It also checks how AdsViewHandler's top banner
 * handles restarts, stops and page errors. launchAndLoad moves AsyncTask work onto its own thread
 * and waits for it to end, so the server's recorded query and the banner views can be read right
 * after.
 */
package jp.co.cyvabex.photofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The bottom banner of a screen, asking a stand-in ad server on loopback. */
public class BottomBannerTest extends AppTestBase {

	/**
	 * This is the banner markup the server returns, and the test expects it loaded into the
	 * WebView unchanged.
	 */
	private static final String AD = "<a href=\"http://127.0.0.1/ad\">Play</a>";

	@Test
	public void bottomBannerAsksForTheGameAndShowsTheAnswer() throws Exception {
		// The markup is embedded in a JSON string, so its double quotes are escaped first.
		try (StandInAdServer server = new StandInAdServer("{\"banners\":[{\"cycle\":0,\"html\":\"" + AD.replace("\"", "\\\"") + "\"}]}")) {
			System.setProperty("gnadsdk.base_url", server.url());
			Howto howto = launchAndLoad();

			// poll waits up to 10 s for the recorded query, and null means no request arrived.
			String query = server.queries.poll(10, TimeUnit.SECONDS);
			String id = URLEncoder.encode(howto.getString(R.string.ad_privonia_id), "UTF-8");
			assertNotNull(query);
			// The URL-encoded ad id must fill both zoneid and app_id. The surrounding ampersands
			// make each match a whole parameter.
			assertTrue(query, query.contains("&zoneid=" + id + "&") && query.contains("&app_id=" + id + "&"));

			ViewGroup pager = pager(howto);
			assertEquals(1, pager.getChildCount());
			WebView shown = (WebView) pager.getChildAt(0);
			assertEquals(AD, shadowOf(shown).getLastLoadDataWithBaseURL().data);
			// A tapped link opens outside the banner.
			assertTrue(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, "http://127.0.0.1/ad"));
			assertEquals("http://127.0.0.1/ad", shadowOf(howto).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void noBannerLeavesTheBannerEmptyAndTheScreenWorking() throws Exception {
		// First the closed port AppTestBase gives, then answers with no banner or no JSON.
		for (String answer : new String[] {null, "{\"banners\":[]}", "<html>busy</html>"}) {
			// try-with-resources skips close for a null resource, so one loop covers the
			// serverless case too.
			try (StandInAdServer server = answer == null ? null : new StandInAdServer(answer)) {
				if (server != null) {
					System.setProperty("gnadsdk.base_url", server.url());
				}
				Howto howto = launchAndLoad();
				assertTrue(answer, server == null || server.queries.poll(10, TimeUnit.SECONDS) != null);
				// In every case the pager stays empty, and the home button below must still finish
				// the screen.
				assertEquals(answer, 0, pager(howto).getChildCount());
				howto.findViewById(R.id.home).performClick();
				assertTrue(answer, howto.isFinishing());
			}
		}
	}

	@Test
	public void topBannerRestartKeepsOneBannerAndAStopOrItsOwnFailureRemovesIt() {
		Howto howto = launch(Howto.class, new Intent());
		ViewGroup top = howto.findViewById(R.id.top_banner_frame);
		AdsViewHandler.startTopBarView();
		idle(0);
		WebView replaced = (WebView) top.getChildAt(0);
		AdsViewHandler.startTopBarView();
		idle(0);
		// Starting twice replaces the banner, so exactly one WebView remains, the one from the
		// second start.
		assertEquals(1, top.getChildCount());
		WebView shown = (WebView) top.getChildAt(0);
		// A late failure of the replaced page leaves the shown banner alone.
		shadowOf(replaced).getWebViewClient().onReceivedError(replaced, -2, "offline", Common.SHIBUSAN_AD_URL);
		assertSame(shown, top.getChildAt(0));
		assertEquals(View.VISIBLE, shown.getVisibility());
		AdsViewHandler.stopTopBarView();
		idle(0);
		assertEquals(0, top.getChildCount());
		// A failure that arrives after the stop finds nothing left to remove.
		shadowOf(shown).getWebViewClient().onReceivedError(shown, -2, "offline", Common.SHIBUSAN_AD_URL);

		AdsViewHandler.startTopBarView();
		idle(0);
		WebView failing = (WebView) top.getChildAt(0);
		shadowOf(failing).getWebViewClient().onReceivedError(failing, -2, "offline", Common.SHIBUSAN_AD_URL);
		// A failure of the banner currently shown removes it from the frame.
		assertEquals(0, top.getChildCount());
	}

	/**
	 * Starts the screen with its ad request on a background thread that must not crash, then lets
	 * the answer in.
	 */
	private static Howto launchAndLoad() throws InterruptedException {
		// Collects any uncaught exception from the background thread, since such a crash would not
		// fail the test by itself.
		AtomicReference<Throwable> crash = new AtomicReference<>();
		ExecutorService background = Executors.newSingleThreadExecutor(task -> {
			Thread thread = new Thread(task);
			thread.setUncaughtExceptionHandler((t, e) -> crash.set(e));
			return thread;
		});
		// AsyncTasks now run on this executor, so shutdown plus awaitTermination waits until the
		// ad request has finished.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Howto howto = launch(Howto.class, new Intent());
		background.shutdown();
		assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
		assertNull(crash.get());
		// Results the request posted back to the main looper run only here.
		idle(0);
		assertFalse(howto.isFinishing());
		return howto;
	}

	private static ViewGroup pager(Howto howto) {
		ViewGroup frame = howto.findViewById(R.id.bottom_banner_frame);
		// The frame's first child holds the pager as its own first child, and the banner WebViews
		// are the pager's children.
		return (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
	}
}
