/*
 * Base activity for the game screens, handling sound and screen-lock resume. It owns players for
 * the win, lose, tap and battle-start sounds and six battle hit sounds. Background music comes
 * from MP3PlayService for normal play and MP3Play2Service for battles, both started and stopped as
 * services. Each play method re-reads the "Sound" preferences BGM and EFFECT, both defaulting to
 * true. The win and lose sounds stop the music and restart it when they finish. The static
 * changeActivity flag, shared by all subclasses, keeps the music running across a back-key
 * transition and is reset in onStop.
 */
package jp.co.cyvabex.photofight;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amoad.amoadsdk.AMoAdSdk;

public class ExtActivity extends Activity {
	/**
	 * True marks a transition from the back key, so onPause and onStop leave the music running.
	 */
	static boolean changeActivity = false;
	static boolean isFirstAid = true;
	static boolean isBackkeyPress = false;
	// 各効果音用のMediaPlayer インスタンス
	protected MediaPlayer se01;
	protected MediaPlayer se02;
	protected MediaPlayer se03;
	protected MediaPlayer se04; // 対戦BGM
	// 対戦中の効果音
	private MediaPlayer b01;
	private MediaPlayer b02;
	private MediaPlayer b03;
	private MediaPlayer b04;
	private MediaPlayer b05;
	private MediaPlayer b06;
	/**
	 * Set when onPause interrupts the win or lose sound, so onResume or the unlock receiver starts
	 * it again; a true stopbgm makes the next resume stop the music once and then clears itself.
	 */
	boolean stopSe01 = false;
	boolean stopSe02 = false;
	boolean stopbgm = false;
	// 画面ロック用
	protected UnLockReceiver receiver = new UnLockReceiver();

    KeyguardManager keyguard;

	// 設定
	SharedPreferences pref; // プリファレンスオブジェクト

	// 設定値変数
	boolean bgm_set;
	boolean effect_set;

	boolean isScreenLock;
	private static int activity_count;
	private static int activity_count2;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Only se01 and se02 get completion listeners, so only the win and lose sounds bring the
		// music back when they end.
		if(se01 == null){
			// スタート時のMediaPlayer を生成
			se01 = MediaPlayer.create(this, R.raw.win);
			se01.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					onComplete();
				}
			});
			se02 = MediaPlayer.create(this, R.raw.lose);
			se02.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					onComplete();
				}
			});
			se03 = MediaPlayer.create(this, R.raw.tap);
			se04 = MediaPlayer.create(this, R.raw.battlestart);

			// 対戦中の効果音を生成
			b01 = MediaPlayer.create(this, R.raw.b01);
			b02 = MediaPlayer.create(this, R.raw.b02);
			b03 = MediaPlayer.create(this, R.raw.b03);
			b04 = MediaPlayer.create(this, R.raw.b04);
			b05 = MediaPlayer.create(this, R.raw.b05);
			b06 = MediaPlayer.create(this, R.raw.b06);
		}

		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		bgm_set = pref.getBoolean("BGM", true);
		effect_set = pref.getBoolean("EFFECT", true);

		/*起動時広告表示*/
		AMoAdSdk.initSplash(this);


	}

	/**
	 * Runs when the win or lose sound finishes. It clears both pause flags so a later resume will
	 * not replay the sound, then restarts the music if BGM is on.
	 */
	protected void onComplete(){
		// 効果音の再生終了後にBGMを再開
		stopSe01 = false;
		stopSe02 = false;
		startBgm();
	}

	/*
	 *
	 * 　　　　　　　　　　　　　　***** ＢＧＭの制御 *****
	 *
	 */
	protected void startBgm(){
		// Serviceの開始
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		bgm_set = pref.getBoolean("BGM", true);
		// Each music method acts only when the BGM setting is on; with BGM off, start and stop
		// calls are both skipped.
		if(bgm_set){
			startService(new Intent(getApplicationContext(), MP3PlayService.class));
		}
	}
	protected void startBattleBgm(){
		// Serviceの開始
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		bgm_set = pref.getBoolean("BGM", true);
		if(bgm_set){
			startService(new Intent(getApplicationContext(), MP3Play2Service.class));
		}
	}


	/*
	 * 　　　　　　　　　　　　　　***** ＢＧＭの制御 *****
	 */
	protected void stopBgm(){
		// Serviceの停止
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		bgm_set = pref.getBoolean("BGM", true);
		if(bgm_set){
			stopService(new Intent(getApplicationContext(), MP3PlayService.class));
		}
	}
	protected void stopBattleBgm(){
		// Serviceの停止
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		bgm_set = pref.getBoolean("BGM", true);
		if(bgm_set){
			stopService(new Intent(getApplicationContext(), MP3Play2Service.class));
		}
	}


	/*
	 * 　　　　　　　　　　　***** 各効果音のスタート　*****
	 */

	protected void startSe1(){
		// 勝利時の音
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		effect_set = pref.getBoolean("EFFECT", true);
		// The normal music is stopped first so the jingle plays alone, and onComplete restarts it;
		// the battle music service is not touched here.
		if(effect_set){
			// Serviceの停止
			stopBgm();
			// 再生位置を0に
			se01.seekTo(0);
			// 再生
			se01.start();
		}

	}
	protected void startSe2(){
		// 敗北時の音
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		effect_set = pref.getBoolean("EFFECT", true);
		if(effect_set){
			// Serviceの停止
			stopBgm();
			// 再生位置を0に
			se02.seekTo(0);
			// 再生
			se02.start();
		}

	}

	// タップ時に鳴らす
	protected void startSe3(){
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		effect_set = pref.getBoolean("EFFECT", true);
		// The tap sound plays over the music without stopping it; seekTo(0) restarts it even if it
		// is still playing.
		if(effect_set){
			// 再生位置を0に
			se03.seekTo(0);
			// 再生
			se03.start();
		}

	}

	// 対戦開始時に鳴らす
	protected void startSe4(){
		// 対戦開始BGM
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		effect_set = pref.getBoolean("EFFECT", true);
		if(effect_set){
			// 再生位置を0に
			se04.seekTo(0);
			// 再生
			se04.start();
		}

	}

	protected void battleSe01(){
		// 1〜6のランダムな数値
		int num = (int)(Math.floor(Math.random() * 6) + 1);
		// BGM・効果音ONOFF設定のためのプリファレンスオブジェクト生成
		pref = getSharedPreferences("Sound", MODE_PRIVATE);
		// 現在の設定値を取得
		effect_set = pref.getBoolean("EFFECT", true);
		if(effect_set){
			switch(num){
			case 1:
				// 再生位置を0に
				b01.seekTo(0);
				// 再生
				b01.start();
				break;
			case 2:
				// 再生位置を0に
				b02.seekTo(0);
				// 再生
				b02.start();
				break;
			case 3:
				// 再生位置を0に
				b03.seekTo(0);
				// 再生
				b03.start();
				break;
			case 4:
				// 再生位置を0に
				b04.seekTo(0);
				// 再生
				b04.start();
				break;
			case 5:
				// 再生位置を0に
				b05.seekTo(0);
				// 再生
				b05.start();
				break;
			case 6:
				// 再生位置を0に
				b06.seekTo(0);
				// 再生
				b06.start();
				break;
			}

		}

	}



	/*
	 * 　　　　　　　　　　　　　***** ライフサイクル関連 *****
	 */
	public void onResume() {
		super.onResume();
      //サービスの再開

        keyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        // While the keyguard is showing, resume is put off until ACTION_USER_PRESENT so nothing
        // plays on the lock screen; the receiver runs the same branches.
        isScreenLock = keyguard.inKeyguardRestrictedInputMode();
        if (isScreenLock) {
            //UnLockReceiver受信設定
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            registerReceiver(receiver, filter);
        }else{
        	// Order of priority: a paused win sound, then a paused lose sound, then a one-time
        	// music stop, and otherwise the music starts.
        	if(stopSe01 == true){
        		se01.start();
        		stopBgm();
        	}else if(stopSe02 == true){
        		se02.start();
        		stopBgm();
        	}else if(stopbgm == true){
        		stopBgm();
        		stopbgm = false;
        	}else{
        		startBgm();
        	}
        }
    }

    public void onPause() {

    	// Music stops on pause unless a back-key transition is under way.
    	if(changeActivity == false){
    		stopBgm();
    	}
    	// A win or lose sound still playing is paused and flagged so resume can continue it.
    	if(se01.isPlaying()){
			se01.pause();
			stopSe01 = true;
		}
    	if(se02.isPlaying()){
			se02.pause();
			stopSe02 = true;
		}



		super.onPause();
    }

    public void onStop() {

    	// A sound still playing at stop is ended and the music started; when no transition is
    	// flagged, the lines below stop both music services again.
    	if(se01.isPlaying()){
			se01.stop();
			startBgm();
		}else if(se02.isPlaying()){
			se02.stop();
			startBgm();
		}
    	if(changeActivity == false){
    		stopBgm();
    		stopBattleBgm();
    	}
    	// Reset so the next pause or stop silences the music unless the back key sets the flag
    	// again.
    	changeActivity = false;
    	super.onStop();
    }

    public void onDestroy() {

    	//BGM・効果音の停止
		se01.stop();		//se
		se02.stop();		//se
		se03.stop();		//se
		se04.stop();		//bgm
		b01.stop();		//se
		b02.stop();		//se
		b03.stop();		//se
		b04.stop();		//se
		b05.stop();		//se
		b06.stop();		//se
		//インスタンスの解放
		se01.release();
		se02.release();
		se03.release();
		se04.release();
        b01.release();
        b02.release();
        b03.release();
        b04.release();
        b05.release();
        b06.release();

		// The receiver is registered only when resuming under the lock and unregisters itself, so
		// the exception from the not-registered case is ignored.
		try {
          //UnLockReceiverの解除
          unregisterReceiver(receiver);
      } catch (Exception e) {
          //未登録の場合に終了
      }
      super.onDestroy();
    }
    /*
     * Backキー入力後の遷移処理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back sets the transition flags so the music keeps playing, then finishes the activity;
    	// other keys return false without calling super.onKeyDown.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		changeActivity = true;
    		isFirstAid = false;
    		isBackkeyPress = true;
    		finish();
    		return true;
    	}
    	return false;
    }




	/**
	 * A one-shot listener: it restores sound the same way onResume does, then unregisters itself.
	 */
	private class UnLockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        	if(stopSe01 == true){
        		se01.start();
        		stopBgm();
        	}else if(stopSe02 == true){
        		se02.start();
        		stopBgm();
        	}else if(stopbgm == true){
        		stopBgm();
        		stopbgm = false;
        	}else{
        		startBgm();
        	}

        	//UnLockReceiverの解除
        	unregisterReceiver(receiver);

        }
    }




}
