// Stand-in for the AMoAd SDK's AMoAdSdkWallActivity: a plain page in place of its app wall; the
// back key closes it.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AMoAdSdkWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("AMoAd app wall (stand-in)");
		setContentView(text);
	}
}
