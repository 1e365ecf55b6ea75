/*
 * Checks that a banner load given no listener still ends the loader's current load. The first load
 * fails with no listener to tell; a second load with a listener must then be carried out and
 * report exactly one loadFailed.
 */
package jp.co.privonia.gnadsdk;

import static org.junit.Assert.assertEquals;

import jp.co.cyvabex.photofight.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The banner loader's one-load-at-a-time rule. */
public class GNAdLoaderTest extends AppTestBase {

	@Test
	public void aLoadWithNoListenerDoesNotBlockTheNextLoad() {
		// Runs AsyncTask work on the calling thread, so each load has finished by the time idle(0)
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// With no app id the loader answers loadFailed without asking the server.
		GNAdLoader loader = new GNAdLoader(new GNAdLogger());
		loader.loadAd(null);
		idle(0);
		AtomicInteger failed = new AtomicInteger();
		loader.loadAd(new GNAdLoadEventListener() {
			@Override public void loadFinished(ArrayList<GNBanner> banners) {}
			@Override public void loadFailed() { failed.incrementAndGet(); }
		});
		idle(0);
		// Only the second load reports: one loadFailed shows it ran and was not blocked by the
		// first.
		assertEquals(1, failed.get());
	}
}
