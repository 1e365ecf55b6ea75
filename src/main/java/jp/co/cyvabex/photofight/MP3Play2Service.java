/*
 * Reuses MP3PlayService's looping playback and overrides only the track, choosing R.raw.bgm02.
 */
package jp.co.cyvabex.photofight;

/**
 * 対戦BGM (bgm02) をループ再生するService。ExtActivityのstartBattleBgm/stopBattleBgmから起動・停止される。
 */
public class MP3Play2Service extends MP3PlayService {

	@Override
	protected int bgmResource() {
		return R.raw.bgm02;
	}
}
