/*
 * Lets the player take a photo or pick one from the gallery, then turns it into battle stats.
 * on_click starts the camera or gallery intent with the Init request codes, and onActivityResult
 * receives the image. It shrinks the image to 10 by 10, and onPicture sums color deviations to
 * choose a color and HP, STR and VIT. The level comes from the seconds of a timestamp. photoSave
 * stores the image, and Battle_start opens with these values plus the nanoTime ID. The back key
 * finishes the screen, and returns to Battle_result with forwarded extras when this screen was
 * opened with keyBack.
 */
package jp.co.cyvabex.photofight;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Photo_selectクラス
 */
public class Photo_select extends ExtActivity {
	ImageView bg, s_bg, camera, gallery, home;
	WebView webview;
	FrameLayout fl;

	int fl_x, fl_y;

	// occur color pixel.
	int redSum = 0;
	int greenSum = 0;
	int blueSum = 0;
	int HP = 0;
	int STR = 0;
	int VIT = 0;
	// color
	int color_n;
	FileOutputStream out = null;
	// Camera側
	Uri mImageUri = null;

	/**
	 * Level as text from "1" to "60", taken from the seconds of a time value.
	 */
	String LV;
	// unique timestamp
	long nanoTime;

	/**
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.photo_select);

		setView();
		// 画面の幅と高さを取得する
		Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Init init = new Init();
        init.overrideGetSize(disp, size);
		fl_x = size.x;
		fl_y = size.y;
		// レイアウトの設定を行う
		onWindowLayout();
		// Fixed once per screen instance and sent as the "ID" extra with the stats.
		nanoTime = System.nanoTime();

		// 広告設定
    	new AdsViewHandler(this, false);
    	//バナー設定
    	AdsViewHandler.startBottomView(); // バナー表示
	}

	/**
	 * ビュー設定
	 */
	public void setView()
	{
		fl = (FrameLayout)findViewById(R.id.fl);
		bg = (ImageView)findViewById(R.id.bg);
		s_bg = (ImageView)findViewById(R.id.s_bg);
		camera = (ImageView)findViewById(R.id.camera);
		gallery = (ImageView)findViewById(R.id.gallery);
		home = (ImageView)findViewById(R.id.home);

		// バナーサイズのwebview出現
		webview = (WebView)findViewById(R.id.webview);
		webview.getSettings().setLoadWithOverviewMode(true);// 縮小して全て表示する機能をON
		webview.getSettings().setUseWideViewPort(true);// zoomつけると初期表示が大きくなるのを防ぐ
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// スクロールエリアを狭くする
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // キャッシュの利用OFF
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			webview.setInitialScale(1000);// zoom率
		}
		if(Init.isConnected(getApplicationContext())){
			webview.loadUrl(Common.SHIBUSAN_AD_URL);
		}else{
			webview.setVisibility(WebView.GONE);
		}
	}

	/**
	 * クリックリスナー
	 * ボタンイベントを制御する
	 * @param v
	 */
	public void on_click(View v)
	{
		startSe3();

		// カメラ撮影起動
		if(v.getId() == R.id.camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, Init.GET_CAMERA);
			// ギャラリー選択
		} else if(v.getId() == R.id.gallery) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, Init.REQUEST_GALLERY);
			// 戻るボタン押下
		}else if(v.getId() == R.id.home) {
			ExtActivity.changeActivity = true;
			// Both shared flags are cleared or set before going back to the title screen, which
			// reorders an existing instance to the front rather than stacking a new one.
			ExtActivity.isFirstAid = false;
			// タイトルへ戻る
			Intent intent = new Intent(this, Top_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 画像処理
	 * @param bitmap Bitmap型
	 * @return void 戻り値なし
	 */
	public void onPicture(Bitmap bitmap)
	{
		// A mutable ARGB_8888 copy gives getPixels a known format whatever config the input bitmap
		// has.
		Bitmap b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int originalWidth = b.getWidth();
		int originalHeight = b.getHeight();

		// Get Pixels
		int pixels[] = new int[originalWidth * originalHeight];
		b.getPixels(pixels, 0, originalWidth, 0, 0, originalWidth, originalHeight);

		/**
		 * 各色成分と64との差を色ごとに合計する（赤は0.8倍）
		 */
		for (int x = 0; x < originalWidth; x++) {
			for (int y = 0; y < originalHeight; y++) {
				// The index assumes a width of 10. Both callers pass bitmaps scaled to 10 by 10,
				// so each of the 100 pixels is read once.
				int dotColor = pixels[(x * 10) + y];
				int red = Color.red(dotColor);
				int green = Color.green(dotColor);
				int blue = Color.blue(dotColor);
				// Each channel adds its distance from 64, and red is weighted by 0.8 and truncated
				// at each step. For pixel (200, 64, 10), red adds 108, green adds 0 and blue adds
				// 54.
				redSum = (int) (redSum + Math.abs(red - 64) * 0.8);
				greenSum = greenSum + Math.abs(green - 64);
				blueSum = blueSum + Math.abs(blue - 64);
			}
		}

		/**
		 * 写真の色によって処理を変える
		 */
		if (redSum > greenSum && redSum > blueSum) {
			color_n = 0; // red
			HP = redSum;
			if (greenSum > blueSum) {
				STR = greenSum;
				VIT = blueSum;
			} else {
				STR = blueSum;
				VIT = greenSum;
			}
		} else if (greenSum > blueSum){
			color_n = 1; // green
			HP = greenSum;
			if (redSum > blueSum) {
				STR = redSum;
				VIT = blueSum;
			} else {
				STR = blueSum;
				VIT = redSum;
			}
		} else {
			color_n = 2; // blue
			HP = blueSum;
			if (redSum > greenSum) {
				STR = redSum;
				VIT = greenSum;
			} else {
				STR = greenSum;
				VIT = redSum;
			}
		}
	}

	/**
	* -コールバック-
	* カメラ画像の保存
	* ギャラリー画像の読み込み
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		/**
		* カメラ
		*/
		// 撮影完了時に戻ってきた場合
		if (requestCode == Init.GET_CAMERA && resultCode == RESULT_OK) {
			// The same condition is checked again below, so the inner test always passes here.
			stopbgm = true;
		    if (resultCode == RESULT_OK) {
		    	// 画像のビットマップ作成
				Bitmap bitmap = (Bitmap)data.getExtras().get("data");
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// Scaling by 10 over width and height gives exactly 10 by 10, which is what
				// onPicture's indexing needs.
				matrix.postScale((float)10 / width, (float)10 / height);
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

				Time time = new Time("Asia/Tokyo");  // インスタンス生成
				time.setToNow();                       // 現在時刻のTimeオブジェクトを生成
				LV = String.valueOf(time.second);
				// Seconds run 0 to 59; mapping 0 to 60 keeps the level between 1 and 60.
				if(LV.equals("0"))LV = "60";
				// 画像から色情報の読み込み
				onPicture(bmp);
				// The thumbnail is saved at full size; only the color analysis uses the 10 by 10
				// copy.
				photoSave(bitmap);
				// バトルスタート画面に移動
		    	Intent intent = new Intent(this, Battle_start.class);
		        intent.putExtra("color", color_n);
		    	intent.putExtra("HP", HP);
		    	intent.putExtra("STR", STR);
		    	intent.putExtra("VIT", VIT);
		    	intent.putExtra("LV", LV);
		    	intent.putExtra("ID", this.nanoTime);
		    	ExtActivity.changeActivity = true;
		    	startActivity(intent);
		    	finish();

		    }

		/**
		* ギャラリー
		*/
		// ギャラリー選択時に戻ってきた場合
		} else if (requestCode == Init.REQUEST_GALLERY && resultCode == RESULT_OK) {
			stopbgm = true;
			try {
				// ファイルの更新日時から取得
				Cursor c = getContentResolver().query(data.getData(), null, null, null, null );
				c.moveToFirst();

				// The file path comes from the "_data" column. Its last-modified time gives the
				// seconds used for the level.
				String filename = c.getString(c.getColumnIndex("_data"));
				c.close();
				File file = new File(filename);
				Date date = new Date(file.lastModified());
				SimpleDateFormat dateformat = new SimpleDateFormat("ss");
				// The "ss" format always gives two digits, so gallery levels look like "05". The
				// camera path gives "5" for the same second.
				LV = dateformat.format(date);
				if(LV.equals("00"))LV = "60";

				// 画像を一度読み込んでサイズ情報のみを取得する
				InputStream in = getContentResolver().openInputStream(data.getData());
				BitmapFactory.Options imageOptions = new BitmapFactory.Options();
				imageOptions.inJustDecodeBounds = true;
				// inJustDecodeBounds reads only the dimensions. The stream is used up, so it is
				// opened again for the real decode.
				BitmapFactory.decodeStream(in, null, imageOptions);
				in.close();

				// Target of 90 px. For a 4000 by 3000 image the scales are about 44.4 and 33.3.
				int imageSizeMax = 10 * 9;
				float imageScaleWidth = (float)imageOptions.outWidth / imageSizeMax;
				float imageScaleHeight = (float)imageOptions.outHeight / imageSizeMax;

				Bitmap scaledBitmap;
				// 元画像が指定サイズより大きい場合は縮小して読み込む
				if (imageScaleWidth > 2 && imageScaleHeight > 2) {
					// 必ずしもピッタリの値で読み込めるわけではないらしい
					BitmapFactory.Options imageOptions2 = new BitmapFactory.Options();
					imageOptions2.inPreferredConfig = Bitmap.Config.RGB_565;
					// 縦・横小さい方のスケールを使う
					float imageScale = imageScaleWidth > imageScaleHeight ? imageScaleHeight : imageScaleWidth;
					// inSampleSize ends as the largest power of two not above the smaller scale.
					// From 33.3 the loop stops at 32, so the image decodes to about 125 by 93.
					for(int i = 2; i <= Math.floor(imageScale); i *= 2) imageOptions2.inSampleSize = i;

					in = getContentResolver().openInputStream(data.getData());
					scaledBitmap = BitmapFactory.decodeStream(in, null, imageOptions2);
				// 元画像が指定サイズより小さい場合はそのまま読み込む
				} else {
					BitmapFactory.Options imageOptions3 = new BitmapFactory.Options();
					imageOptions3.inPreferredConfig = Bitmap.Config.RGB_565;

					in = getContentResolver().openInputStream(data.getData());
					scaledBitmap = BitmapFactory.decodeStream(in, null, imageOptions3);
				}
				in.close();

				int width = scaledBitmap.getWidth();
				int height = scaledBitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale((float)10 / width, (float)10 / height);
				// Like the camera path, the analysis uses 10 by 10 while the larger scaledBitmap
				// is the one saved.
				Bitmap bmp = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matrix, true);
				// 画像から色情報の読み込み
				onPicture(bmp);
				photoSave(scaledBitmap);
				// バトルスタート画面に移動
				Intent intent = new Intent(this, Battle_start.class);
			    intent.putExtra("color", color_n);
			    intent.putExtra("HP", HP);
			    intent.putExtra("STR", STR);
			    intent.putExtra("VIT", VIT);
			    intent.putExtra("LV", LV);
			    intent.putExtra("ID", this.nanoTime);
			    ExtActivity.changeActivity = true;
			    startActivity(intent);
			    finish();
			} catch (Exception e) {
				Toast.makeText(this, "Error: 画像を読み込めませんでした。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 画像をフォルダに保存メソッド
	 * @param bitmap
	 */
	public void photoSave(Bitmap bitmap) {
		try {
			// MODE_PRIVATE writes to the app's own storage and replaces the previous
			// photoimage.png each time.
			out = Photo_select.this.openFileOutput("photoimage.png", MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (Exception e) {


		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
				// The field is reset so the next call starts with no stream left over from this
				// one.
				out = null;
			}
		}
	}

	/**
	 * Activityのキー操作リスナ
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			ExtActivity.changeActivity = true;
			ExtActivity.isFirstAid = false;
			// 戻る
			Intent get = getIntent();
			boolean keyBack = get.getBooleanExtra("keyBack", false);
			// keyBack marks that this screen was opened from a result screen. All its stats are
			// passed back, with defaults such as HP 300 when an extra is missing.
			if ( keyBack == true) {
				// 戻るときの処理とか
				ExtActivity.changeActivity = true;
				Intent intent = new Intent(this, Battle_result.class);
				// puting MapData.
				intent .putExtra("color", get.getIntExtra("color", -1));
				intent .putExtra("HP", get.getIntExtra("HP", 300));
				intent .putExtra("STR", get.getIntExtra("STR", 200));
				intent .putExtra("VIT", get.getIntExtra("VIT", 100));
				intent .putExtra("LV", get.getStringExtra("LV"));
				intent .putExtra("ID", get.getLongExtra("ID", 0));
				intent .putExtra("SCORE", get.getIntExtra("SCORE", 0));
				intent .putExtra("file_name", get.getIntExtra("file_name", 0));
				intent .putExtra("PC_PHOTO", get.getIntExtra("PC_PHOTO", 0));
				intent .putExtra("APP_COLOR", get.getIntExtra("APP_COLOR", 0));
				intent .putExtra("result", get.getStringExtra("result"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// The back key always ends this screen and is consumed; other keys return false so
			// default handling still applies.
			finish();
			result = true;
		}
		return result;
	}

	/**
	 * レイアウトの設定
	 */
	public void onWindowLayout()
	{
		int x = 0;
		int y = 0;
		int m_left = 0;
		int m_top = 0;
		int m_bottom = 0;
		FrameLayout.LayoutParams hw_lp = null;

		hw_lp = new FrameLayout.LayoutParams(this.fl_x, this.fl_y*2);
		hw_lp.gravity = Gravity.CENTER;
		bg.setLayoutParams(hw_lp);

        // At 720 px wide the panel is 627 by 794 with a bottom margin of 79, matching the how-to
        // screen.
        x = (int)(this.fl_x * 0.871);
        y = (int)(this.fl_x * 1.103);
        m_bottom = (int)(this.fl_x * 0.11);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(x, y);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(0, 0, 0, m_bottom);
		s_bg.setLayoutParams(lp);

        // The camera and gallery buttons share one size, 411 by 267 at 720 px. Camera is lifted by
        // a 164 px bottom margin, and gallery is pushed down by a 107 px top margin.
        x = (int)(this.fl_x * 0.571);
        y = (int)(this.fl_x * 0.371);
        m_bottom = (int)(this.fl_x * 0.228);
		FrameLayout.LayoutParams camera_btn = new FrameLayout.LayoutParams(x, y);
		camera_btn.gravity = Gravity.CENTER;
		camera_btn.setMargins(0, 0, 0, m_bottom);
		camera.setLayoutParams(camera_btn);

        m_top = (int)(this.fl_x * 0.149);
		FrameLayout.LayoutParams gallery_btn = new FrameLayout.LayoutParams(x, y);
		gallery_btn.gravity = Gravity.CENTER;
		gallery_btn.setMargins(0, m_top, 0, 0);
		gallery.setLayoutParams(gallery_btn);

		// The home button is placed as on the how-to screen: 154 px square with margins 398 top
		// and 14 left at 720 px.
		x = (int)(this.fl_x * 0.215);
		m_top = (int)(this.fl_x * 0.553);
		m_left = (int)(this.fl_x * 0.02);
		FrameLayout.LayoutParams home_btn = new FrameLayout.LayoutParams(x, x);
		home_btn.gravity = Gravity.CENTER;
		home_btn.setMargins(m_left, m_top, 0, 0);
		home.setLayoutParams(home_btn);
	}
}
