// Stand-in for the banner ad SDK's GNTouchType: how a banner may be touched. The stand-in banner
// takes taps as its web view does, whatever the type.
package jp.co.privonia.gnadsdk;

public enum GNTouchType {
	TAP_AND_FLICK
}
