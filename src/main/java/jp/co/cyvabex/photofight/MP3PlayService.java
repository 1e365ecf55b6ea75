/*
 * Loops one raw audio track from an unbound started service. onStartCommand builds the player only
 * when none exists, and onDestroy stops and frees it. A subclass changes the track by overriding
 * bgmResource.
 */
package jp.co.cyvabex.photofight;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * メニューBGM (bgm01) をループ再生するService。ExtActivityのstartBgm/stopBgmから起動・停止される。
 */
public class MP3PlayService extends Service {
	private MediaPlayer bgm;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 再生中に再度startServiceされても二つ目のプレイヤーは作らない
		if (bgm == null) {
			bgm = MediaPlayer.create(this, bgmResource());
			bgm.setLooping(true);
			bgm.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (bgm != null) {
			bgm.stop();
			bgm.release();
			// Clearing the field lets a later onStartCommand build a fresh player.
			bgm = null;
		}
		super.onDestroy();
	}

	// 再生する曲
	protected int bgmResource() {
		return R.raw.bgm01;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
