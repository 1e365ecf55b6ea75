/*
 * Fetches an image URL in the background and shows it in a GifView. doInBackground opens the URL
 * once and reads only the first six bytes to pick PNG or GIF, then closes it. It opens the URL a
 * second time and decodes from the start. PNG data becomes a Bitmap that onPostExecute places on
 * the view. GIF data goes straight to the view through setGifImage, and a blank 60 by 60 bitmap is
 * returned so callers see a non-null result. Any other format leaves the result null.
 */
package jp.co.cyvabex.photofight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.com.cyvabex.GifView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpInputStream extends AsyncTask<Void, Void, Bitmap> {
	// 画像URL
	private String url = null;
	// バイトストリーム
	private InputStream input = null;
	// コネクション
	private HttpURLConnection connection;
	// gifクラス
	private GifView gif = null;
	// bitmap
	private Bitmap bitmap = null;
	/**
	 * フォーマット
	 * PNG : png
	 * GIF : gif
	 */
	private String format = "";

	/**
	 * コンストラクタ
	 * @param url 画像URL
	 * @param gif gifクラス
	 */
	public HttpInputStream(String url, GifView gif) {
		super();
		this.url = url;
		this.gif = gif;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// A null or empty URL returns null at once, which ImageViewSet treats as failure.
			if (this.url == null) {
				return null;
			}
			if (this.url.isEmpty()) {
				return null;
			}

			// 画像の取得
			URL url = new URL(this.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// 先頭6バイトで形式を判定する
		String format = "";
		// PNG files carry the letters PNG within their first bytes and GIF files begin with GIF,
		// so six bytes cover both checks.
		for (int i = 0; i < 6; i++) {
			format += (char) read(input);
		}
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection.disconnect();

		if (format.contains("PNG")) {
			// PNGとGIF以外は無視する
			this.format = "PNG";
		} else {
			if (format.startsWith("GIF")) {
				this.format = "GIF";
			}
		}
		// The stream used for the header check is already closed, so decoding needs a fresh
		// connection that starts from byte zero.
		try {
			URL url = new URL(this.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (this.format.equals("PNG")) {
				this.bitmap = BitmapFactory.decodeStream(input);
			} else if (this.format.equals("GIF")) {
				gif.setGifImage(input);
				// This placeholder only marks success. The animation itself was already handed to
				// the view.
				this.bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
			}
		}
		return this.bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (connection != null) {
			connection.disconnect();
		}
		// Only PNG needs this step; a GIF was set on the view during decoding.
		if (this.format.equals("PNG")) {
			gif.setImageBitmap(result);
		}
	}

// プライベートメソッド
	/**
	 * 一つずつ読み込む
	 */
	private int read(InputStream in) {
		// Stays 0 if the read throws, so a failed read adds a zero character instead of stopping
		// the header check.
		int curByte = 0;
		try {
			curByte = in.read();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curByte;
	}
}
