/*
 * Static helpers for the game: a network check, a search of running tasks for this app's package,
 * and score posting to the ranking SDK with a local fallback. Account setup runs from
 * showNameDialog to createLobiAccount, then to sendRanking, and finally opens the ranking screen.
 * All score paths share the "PHOTOFIGHT" preferences key "score". That key holds the best score
 * not yet sent, and it is reset to 0 once a send reports result code 0.
 */
package jp.co.cyvabex.photofight;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;
import com.melvodor.lobi.ranking.sdk.net.API;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Common {
	public static String SHIBUSAN_AD_URL = "http://ads.example/own/ad/housead.html?appid=YOUR_APP_ID";

	// ネットワークの接続確認
	public static boolean internetAvailable(Context con) {
		// Stays false if the connectivity service is missing or an exception is thrown, so errors
		// read as offline.
		boolean ret = false;

		try {
			ConnectivityManager cnManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cnManager != null) {
				NetworkInfo mNetwork = cnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wNetwork = cnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// Mobile is checked first and Wi-Fi only when mobile is not connected; other
				// network types are not checked and give false.
				if (mNetwork != null &&
					NetworkInfo.State.CONNECTED == mNetwork.getState()) {
					ret = true;
				} else if (wNetwork != null &&
					NetworkInfo.State.CONNECTED == wNetwork.getState()) {
					ret = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	// アプリが起動してるかどうかをチェック
	public static boolean isAppRunning(Context con) {
		String MY_PKG_NAME = "jp.co.cyvabex.photofight";
		boolean ret = false;

		ActivityManager activityManager = (ActivityManager) con
				.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 tasks are scanned, and the loop stops at the first task whose top or base
		// activity belongs to this package.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(100);

		Iterator<ActivityManager.RunningTaskInfo> l = tasks.iterator();
		while (l.hasNext()) {
			ActivityManager.RunningTaskInfo task = l.next();
			if (task.topActivity.getPackageName().equals(MY_PKG_NAME)
					|| task.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	// 動いてるアクティビティ取得
	public static String runningActivity(Context con) {
    	String MY_PKG_NAME = "jp.co.cyvabex.photofight";
    	String ret = null;

    	ActivityManager activityManager = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);

        Iterator<ActivityManager.RunningTaskInfo> l = tasks.iterator();
        while( l.hasNext() ) {
            ActivityManager.RunningTaskInfo task = l.next();
        	if(task.topActivity.getPackageName().equals(MY_PKG_NAME) || task.baseActivity.getPackageName().equals(MY_PKG_NAME) ) {
        		// Gives the top activity's class of the first matching task; stays null when no
        		// task matches.
        		ret = String.valueOf(task.topActivity.getClassName());
        		break;
        	}
        }

		return ret;
	}
	
    // 送信予定のスコアを送る　or　端末に保存
    public static void sendRanking( final Context con, int score ){
		// Without an SDK account the score is only kept locally, and only if it beats the stored
		// one: stored 120 and score 90 leaves 120, while score 150 stores 150.
		if (!NakamapRanking.isReady()) {
			Log.d("LobiSDK", "アカウントが作成されていません");

			// スコア保存用Prefを取得
	    	SharedPreferences pref_score = con.getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE);
	    	// A missing key counts as 0, so a score of 0 or below is never saved.
	    	int scoreexist = 0;
	    	if(pref_score.contains("score")) {
	    		scoreexist = pref_score.getInt("score", 0);
	    	}

	    	// 前回のスコアより高ければ上書き
			if( score > scoreexist ){
				Editor eScore = pref_score.edit();
				eScore.putInt("score", score);
				eScore.commit();
			}
		}else{
			// Result code 0 is treated as success and clears the stored score so it is not sent
			// again; on any other code the stored value stays, and the current score is not stored
			// in this branch.
			API.sendRanking (con.getString(R.string.lobi_ranking_id), Long.valueOf(score), new API.Callback() {
				@Override public void onResult(int resultCode, JSONObject data) {
					if(resultCode == 0){
				    	SharedPreferences pref_score = con.getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE);
						Editor eScore = pref_score.edit();
						eScore.putInt("score", 0);
						eScore.commit();
					}
				}
			});
		}
    }
    
    // アカウント作成
    public static void showNameDialog(Context con ){
    	// The context must be an Activity for the cast below; running on the UI thread lets
    	// callers on any thread show the dialog.
    	final Context context = con;
		((Activity)context).runOnUiThread(new Runnable()
		{
			public void run()
			{
		    	LayoutInflater factory = LayoutInflater.from(context);
		        final View view = factory.inflate(R.layout.dialog, null);
		        final EditText editText = (EditText) view.findViewById(R.id.editText);
		        editText.setText(context.getString(R.string.lobi_account_base_name));
		        
		        // Not cancelable, so only OK or CANCEL closes it; CANCEL does nothing, creating no
		        // account and leaving any stored score in place.
		        new AlertDialog.Builder(context)
		            .setTitle("ユーザー名を決めてください。")           // タイトル
		            .setIcon(R.drawable.ic_launcher)              // アイコン
		            .setView(view)                    // ビューをセット
		            .setCancelable(false)
		            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                	  // The field text is passed as entered, including an empty string.
		                	  createLobiAccount(context,editText.getText().toString());
		                  }
		            })
		            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                  }
		            })
		            .show();
			}
		});
    }
    /**
     * On signup result 0 the stored best score is posted, e.g. stored 150 is sent and then cleared
     * to 0 if that send succeeds; with nothing stored, 0 is sent.
     */
    static void createLobiAccount( final Context con, String name ){
		API.signupWithBaseName(name, new API.Callback(){
			@Override
			public void onResult(int resultCode, final JSONObject arg1) {
				if( resultCode == 0 ){
					 // スコア保存用Prefを取得
					SharedPreferences pref_score = con.getSharedPreferences("PHOTOFIGHT", Context.MODE_PRIVATE);
					int score = pref_score.getInt("score", 0);
				
				  // アカウント作成後にスコア送信
				  Common.sendRanking( con, score);
					  
				  // The ranking screen opens right after sendRanking returns, whatever its
				  // callback later reports.
				  Intent intent = new Intent( con, RankingActivity.class );
				  intent.putExtra( "EXTRA_PAGE", 0 );
				  con.startActivity(intent);
				}
			}
		});
    }
}
