// Stand-in for the banner ad SDK's GNAdLoadEventListener: told on the main thread how a load
// ended.
package jp.co.privonia.gnadsdk;

import java.util.ArrayList;

interface GNAdLoadEventListener {
	/** The server answered; the list holds what GNBanner could read from it, maybe nothing. */
	void loadFinished(ArrayList<GNBanner> banners);

	/** No answer: no app id, or the request failed. */
	void loadFailed();
}
