/*
 * Loads a remote image into a given GifView and waits for the result. It runs HttpInputStream and
 * blocks on get(), so the calling thread waits for the download and decode. It returns the same
 * view on success and null when the task gives no bitmap or is interrupted or fails.
 */
package jp.co.cyvabex.photofight;

import android.graphics.Bitmap;

import cn.com.cyvabex.GifView;

import java.util.concurrent.ExecutionException;

public class ImageViewSet {
	private String url = null;

	// コンストラクタ
	public ImageViewSet(String url) {
		super();
		this.url = url;
	}

	public GifView GifImageViewGet(GifView gif) {
		
		// 非同期処理
		HttpInputStream tsk = new HttpInputStream(this.url, gif);
		try {
			// get() blocks until doInBackground returns. A null here means an unknown format, a
			// bad URL or a failed download.
			Bitmap bmp = tsk.execute().get();
			if (bmp == null) {
				return null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		} catch (ExecutionException e) {
			e.printStackTrace();
			return null;
		}

		return gif;
	}
}
