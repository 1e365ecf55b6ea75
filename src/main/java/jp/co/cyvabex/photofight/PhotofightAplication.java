/*
 * Sets up the ranking SDK when the application process starts, before any activity runs. It gives
 * the SDK's shared instance the application context, then sets the client ID and account base name
 * from string resources.
 */
package jp.co.cyvabex.photofight;

import android.app.Application;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.model.Configuration;

public class PhotofightAplication extends Application {	/* (非 Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		/*
		 * ＊＊＊＊＊ゲーム開始前に初期化！！！！＊＊＊＊＊＊＊＊＊＊＊
		 */
		// コンテキストの設定(このままお使い下さい)
		NakamapRanking.sharedInstance().setContext(this);
		
		Configuration.currentConfiguration().setCliendId(getString(R.string.lobi_client_id_application));
		Configuration.currentConfiguration().setAccountBaseName(getString(R.string.lobi_account_base_name));

		// The SDK is configured before super.onCreate().
		super.onCreate();
	}
}
