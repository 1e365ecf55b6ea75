/*
 * String constants used as analytics labels, all in Japanese. The GA_VIEW_ values name the
 * screens. The GA_EVENT_ values name the buttons on each screen, and GA_TAG_BTN_PRESS is one
 * shared tag for button taps. The fields are public static and not final, so any code can reassign
 * them.
 */
package jp.co.cyvabex.photofight;

/**
 *  Analyticsタグ定義集
 */

public class Define {
	// トラッキングタグ
	public static String GA_VIEW_HOME 				= "ホーム画面";
	public static String GA_VIEW_PLAYRESULT 		= "プレイ結果画面";
	public static String GA_VIEW_OSUSUME 			= "おすすめアプリ";
	public static String GA_VIEW_RANK   			= "ランキング画面";
	public static String GA_VIEW_SHIBUYASAN 		= "渋三あっぷす画面";
	public static String GA_VIEW_HOWTOPLAY 			= "遊び方画面";
	public static String GA_VIEW_SETTING   			= "設定画面";
	public static String GA_VIEW_PLAY   			= "プレイ画面";
	// イベントタグ
	public static String GA_EVENT_HOME_PLAY_BTN 				= "ホーム_「プレイ」ボタン";
	public static String GA_EVENT_HOME_SHIBUYASAN_BTN 			= "ホーム_「渋三あっぷす」ボタン";
	public static String GA_EVENT_HOME_RANK_BTN 				= "ホーム_「ランキング」ボタン";
	public static String GA_EVENT_HOME_RECOMMEND_BTN 			= "ホーム_「おすすめアプリ」ボタン";
	public static String GA_EVENT_HOME_HOWTOPLAY_BTN 			= "ホーム_「遊び方」ボタン";
	public static String GA_EVENT_HOME_SETTING_BTN 				= "ホーム_「設定」ボタン";

	public static String GA_EVENT_PLAYRESULT_REPLAY_BTN 		= "プレイ結果_「もう一回」ボタン";
	public static String GA_EVENT_PLAYRESULT_TOHOME_BTN 		= "プレイ結果_「ホームへ」ボタン";
	public static String GA_EVENT_PLAYRESULT_LINE_BTN 			= "プレイ結果_「LINE」ボタン";
	public static String GA_EVENT_PLAYRESULT_FACEBOOK_BTN 		= "プレイ結果_「facebook」ボタン";
	public static String GA_EVENT_PLAYRESULT_TWITTER_BTN 		= "プレイ結果_「twitter」ボタン";

	/**
	 * These three labels carry the numbers 1 to 3, matching the order of the recommendation
	 * buttons.
	 */
	public static String GA_EVENT_OSUSUME_ITIOSHI_BTN 			= "おすすめアプリ_1「注目ゲーム」ボタン";
	public static String GA_EVENT_OSUSUME_KININARU_BTN 			= "おすすめアプリ_2「おすすめ無料アプリ」ボタン";
	public static String GA_EVENT_OSUSUME_PLAYMORE_BTN 			= "おすすめアプリ_3「遊び疲れた人へ」ボタン";
	public static String GA_EVENT_OSUSUME_CLOSE_BTN 			= "おすすめアプリ_「閉じる」ボタン";

	public static String GA_EVENT_RANK_RANK_BTN 				= "ランキング_「ランキングへ」ボタン";
	public static String GA_EVENT_RANK_TOHOME_BTN 				= "ランキング_「ホームへ」ボタン";

	public static String GA_EVENT_SHIBUYASAN_CLOSE_BTN 			= "渋三あっぷす_「閉じる」ボタン";
	public static String GA_EVENT_SHIBUYASAN_STORE_BTN 			= "渋三あっぷす_「ストア」ボタン";

	public static String GA_EVENT_HOWTOPLAY_NEXT_BTN 			= "遊び方_「次へ」ボタン";
	public static String GA_EVENT_HOWTOPLAY_BACK_BTN 			= "遊び方_「戻る」ボタン";
	public static String GA_EVENT_HOWTOPLAY_CLOSE_BTN 			= "遊び方_「閉じる」ボタン";

	/**
	 * Despite its CLOSE name, this constant holds the back caption 「戻る」.
	 */
	public static String GA_EVENT_SETTING_CLOSE_BTN 			= "設定_「戻る」ボタン";
	public static String GA_EVENT_SETTING_BGM_BTN 				= "設定_「BGM_ON-OFF」ボタン";
	public static String GA_EVENT_SETTING_EFFECT_BTN 			= "設定_「効果音_ON-OFF」ボタン";

	/**
	 * A single tag is shared by every button event rather than one per screen.
	 */
	public static String GA_TAG_BTN_PRESS   					= "ボタンタップ";
}
