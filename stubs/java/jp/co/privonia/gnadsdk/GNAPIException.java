// Stand-in for the banner ad SDK's GNAPIException: a failed ad request, as GNAdLoader catches it.
package jp.co.privonia.gnadsdk;

class GNAPIException extends Exception {
	private static final long serialVersionUID = 1L;
}
