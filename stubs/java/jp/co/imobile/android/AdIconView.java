// Stand-in for the i-mobile SDK's AdIconView: a text view a layout can hold; start shows a plain
// label in place of the icon ads.
package jp.co.imobile.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdIconView extends TextView {

	public AdIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void start() {
		setText("i-mobile icon ads (stand-in)");
	}
}
