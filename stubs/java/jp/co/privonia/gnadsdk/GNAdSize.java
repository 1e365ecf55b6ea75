// Stand-in for the banner ad SDK's GNAdSize: the banner sizes the game asks for, in dp.
package jp.co.privonia.gnadsdk;

public enum GNAdSize {
	W320H50(320, 50);

	final int width;
	final int height;

	GNAdSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
}
