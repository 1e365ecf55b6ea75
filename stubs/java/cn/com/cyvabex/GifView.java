// Stand-in for the GifView library's GifView: an ImageView that shows the first frame of the image
// given to setGifImage, without animating it.
package cn.com.cyvabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Decodes on the calling thread (it may be a background one) and shows the result on the UI thread. */
	public void setGifImage(InputStream in) {
		final Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap != null) {
			new Handler(Looper.getMainLooper()).post(() -> setImageBitmap(bitmap));
		}
	}
}
