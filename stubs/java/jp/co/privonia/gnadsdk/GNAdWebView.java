// Stand-in for the banner ad SDK's GNAdWebView: one pager slot, showing a banner's page and
// telling the pager when the page has loaded.
package jp.co.privonia.gnadsdk;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GNAdWebView extends WebView {

	/** Told of what happens in the banner's page. */
	interface GNAdWebViewEventListener {
		/** A link in the banner was followed; the page itself does not navigate. */
		void openUrl(String url);
	}

	private final GNAdPager pager;
	private GNBanner banner;
	private boolean showed;
	private boolean loaded;

	GNAdWebView(final Context cxt, final GNAdLogger log, final GNAdSize size, final GNBanner banner, final GNAdWebViewEventListener listener, final GNAdPager pager) {
		super(cxt);
		this.banner = banner;
		this.pager = pager;
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				listener.openUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				// A slot loading behind the shown one asks to be switched in; the shown one must
				// not, as the pager would add it a second time.
				if (!showed) {
					GNAdWebView.this.pager.prepareShowView();
				}
				if (!loaded) {
					GNAdWebView.this.pager.prepareLoadFinish();
				}
			}
		});
	}

	void setBanner(final GNBanner banner) {
		this.banner = banner;
	}

	/** Hit testing is not modelled: the page takes taps as a web view does. */
	void setEnableHitTest(final boolean enable) {
	}

	void setShowedFlag(final boolean showed) {
		this.showed = showed;
	}

	void setLoadedFlag(final boolean loaded) {
		this.loaded = loaded;
	}

	void loadData() {
		loadDataWithBaseURL(null, banner.html, "text/html", "UTF-8", null);
	}
}
