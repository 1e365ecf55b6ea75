/*
 * Builds a browser view intent for the facebook.com sharer with the "shareMessage" extra
 * URL-encoded as the quote parameter. It then finishes at once, so this activity never stays on
 * screen.
 */
package jp.co.cyvabex.photofight.faceBook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Battle_resultから受け取った"shareMessage"を、LINE・Twitterと同じくブラウザのシェア画面に渡して閉じる。
 */
public class FaceBookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareMessage = getIntent().getStringExtra("shareMessage");
		Intent it = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/sharer/sharer.php?quote=" + Uri.encode(shareMessage)));
		startActivity(it);
		finish();
	}
}
