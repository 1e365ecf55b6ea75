/*
 * Shows a score screen with five slots, plus a ranking button, a home button, a web view and
 * bottom ads. Each slot has a stored image, a colored frame and a clear count of up to three
 * digits. onCreate binds every view in setView, reads the display size into fl_x and fl_y, then
 * runs onWindowLayout to size and place the views as fractions of that size. Only after that does
 * it fill the slots from the "SCORE" preferences and the "image<i>.png" files. That order is
 * required because both later steps dereference the view arrays and fl_x/fl_y filled earlier.
 * Button taps arrive in on_click, which opens the ranking through lobiRanking, shows an error
 * dialog, or finishes the activity.
 */
package jp.co.cyvabex.photofight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Score extends ExtActivity {

 /**
  * Each of these arrays holds one view per slot, indexed 0 to 4, and setView fills them from
  * layout IDs numbered 1 to 5. score_num holds the ones digit of a slot's clear count, score_num2
  * the tens and score_num3 the hundreds.
  */
 ImageView[] score_img_bg = new ImageView[5];
 ImageView[] score_img = new ImageView[5];
 ImageView[] score_img_f = new ImageView[5];
 ImageView[] score_num = new ImageView[5];
 ImageView[] score_num2 = new ImageView[5];
 ImageView[] score_num3 = new ImageView[5];
 ImageView[] score_txt = new ImageView[5];

 ImageView bg,s_bg,minano,home;
 FrameLayout fl;
 /**
  * These hold the size that Init.overrideGetSize writes into a Point in onCreate. onWindowLayout
  * derives every width, height and margin from them, so they must be set before it runs.
  */
 int fl_x,fl_y;
 WebView webview;


 /**
  * Builds the screen in a fixed order: bind the views, measure the display, lay out, fill the five
  * slots from saved data, then start the ads.
  */
 @Override
 protected void onCreate(Bundle saveInstanceState) {
  super.onCreate(saveInstanceState);
  setContentView(R.layout.score);

  // This must come first, because onWindowLayout and the slot loop below both dereference the
  // views it looks up.
  setView();

 //ディスプレイ情報と、表示領域設定
 Display disp = getWindowManager().getDefaultDisplay();
 Point size = new Point();
 Init init = new Init();
 init.overrideGetSize(disp, size);
 fl_x = size.x;
 fl_y = size.y;

 // Runs only after fl_x and fl_y are assigned; with both still 0, every computed size would be 0.
 onWindowLayout();

 //スコアの画像用BitmapFacotory
 BitmapFactory.Options in = new BitmapFactory.Options();
 // With inSampleSize 4, the decoded slot image is a quarter of the stored width and height, so a
 // 400x400 PNG becomes 100x100.
 in.inSampleSize=4;
 //画像を開く・Bitmap化
 InputStream input=null;

 // Keys are numbered 1 to 5 while the loop index runs 0 to 4, so slot i reads "clear"+(i+1).
 SharedPreferences r_pref = getSharedPreferences("SCORE",Activity.MODE_PRIVATE);
 for(int i=0; i < 5; i++){
	 // A missing key gives 0, which leaves the slot's image, frame and digits untouched by the
	 // clear>0 block below.
	 int clear = r_pref.getInt("clear"+(i+1), 0);//クリア数
	 r_pref.getLong("ID"+(i+1), -1);//クリア画像のタグ検索用ID(タイムスタンプ)
	 int frame_color = r_pref.getInt("frame_color"+(i+1), -1);//クリア画像のフレーム色

	 // Value 0 selects the s_c_g frame pair and 1 selects s_c_c. Any other value, including the -1
	 // default for a missing key, falls to s_c_p. The frame drawables are set even when the slot
	 // stays hidden.
	 if( frame_color == 0 ){
		 score_img_bg[i].setImageResource(R.drawable.s_c_g_bg);

	   	 //クリア画像のフレーム更新
	   	 score_img_f[i].setImageResource(R.drawable.s_c_g);
	 }else if( frame_color == 1 ){
		 score_img_bg[i].setImageResource(R.drawable.s_c_c_bg);

	   	 //クリア画像のフレーム更新
	   	 score_img_f[i].setImageResource(R.drawable.s_c_c);
	 }else{
		 score_img_bg[i].setImageResource(R.drawable.s_c_p_bg);

	   	 //クリア画像のフレーム更新
	   	 score_img_f[i].setImageResource(R.drawable.s_c_p);
	 }

	 // Only slots with at least one clear are made visible; a count of 0 or less leaves every view
	 // of the slot as the layout defines it.
	 if(clear>0){
		 //	クリアした問題数を一桁ずつに分ける
		 String clear_str = String.valueOf(clear);

		 // Each character of the decimal string becomes one entry, most significant first. For
		 // example, clear=47 gives {"4","7"}.
		 String[] clear_digits = new String[clear_str.length()];

		 for(int j=0;j<clear_str.length();j++){

			 // substring(j,j+1) takes exactly one character, so each entry parses to a single
			 // digit 0 to 9.
			 clear_digits[j] = clear_str.substring(j,j+1);
		 }


		 try {
		   // The file is read from app-private storage, where slot i uses index i (image0.png to
		   // image4.png), unlike the 1-based preference keys. A missing file's exception is
		   // swallowed, so the code goes on to decode whatever input holds.
		   input = this.openFileInput("image"+i+".png");
		  } catch (FileNotFoundException e) {}
		  //Inputstreamデコード
		  Bitmap image = BitmapFactory.decodeStream(input, null, in);
		  // The stream is closed right after decoding, and any close failure is ignored.
		  if (input != null) {
			  try {
				  input.close();
			  } catch (IOException e) {}
		  }
		 //数値の位置調整

		 if(clear_str.length()==1){
			 // The digit value is set as the drawable level of the ones view. For clear=7,
			 // score_num gets level 7 and the tens and hundreds views stay as the layout set them.
			 score_num[i].setImageLevel(Integer.parseInt(clear_digits[0]));
			 score_num[i].setVisibility(View.VISIBLE);
			 score_img[i].setImageBitmap(image);
			 score_img[i].setVisibility(View.VISIBLE);
			 score_img_bg[i].setVisibility(View.VISIBLE);
		//クリア画像ベースのフレーム
			 score_img_f[i].setVisibility(View.VISIBLE);

			 // Only a count of exactly 1 swaps in the syou1 bitmap as the suffix image; every
			 // other single-digit count shows the suffix view with its layout drawable.
			 if(clear==1){
				 score_txt[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.syou1));
				 score_txt[i].setVisibility(View.VISIBLE);
			 }
			 else{
				 score_txt[i].setVisibility(View.VISIBLE);
			 }
		 }else if(clear_str.length()==2){
			 // For two digits the last character is the ones place. For example, clear=47 puts
			 // level 7 on score_num and level 4 on score_num2.
			 score_num[i].setImageLevel(Integer.parseInt(clear_digits[1]));
			 score_num2[i].setImageLevel(Integer.parseInt(clear_digits[0]));
	         score_num[i].setVisibility(View.VISIBLE);
		     score_num2[i].setVisibility(View.VISIBLE);
		     score_img[i].setImageBitmap(image);
			 score_img[i].setVisibility(View.VISIBLE);
			 score_img_bg[i].setVisibility(View.VISIBLE);
			 score_img_f[i].setVisibility(View.VISIBLE);

			 score_txt[i].setVisibility(View.VISIBLE);
		 }else{
			 // Strings of three or more characters land here and use the first three. For example,
			 // clear=123 gives score_num level 3, score_num2 level 2 and score_num3 level 1.
			 score_num[i].setImageLevel(Integer.parseInt(clear_digits[2]));
			 score_num2[i].setImageLevel(Integer.parseInt(clear_digits[1]));
			 score_num3[i].setImageLevel(Integer.parseInt(clear_digits[0]));
	         score_num[i].setVisibility(View.VISIBLE);
		     score_num2[i].setVisibility(View.VISIBLE);
		     score_num3[i].setVisibility(View.VISIBLE);
		     score_img[i].setImageBitmap(image);
			 score_img[i].setVisibility(View.VISIBLE);
			 score_img_bg[i].setVisibility(View.VISIBLE);
			 score_img_f[i].setVisibility(View.VISIBLE);

			 score_txt[i].setVisibility(View.VISIBLE);
		 }
	 }
 }

	  // The AdsViewHandler instance is not kept; the ad and analytics calls that follow go through
	  // static methods.
	  new AdsViewHandler(this,false);
	  AdsViewHandler.startBottomView();
	  AdsViewHandler.startGAView(Define.GA_VIEW_RANK);

 }

 /**
  * Binds every view and configures the web view. Slot view IDs are resolved by name at run time,
  * so the layout must define IDs such as "score_img1_bg" through "score_img5_bg" for this to find
  * them.
  */
 protected void setView(){
	 fl = (FrameLayout)findViewById(R.id.fl);
	 for(int i=0;i<5;i++){
		 // getIdentifier builds the name from i+1, so array index 0 maps to "score_img1",
		 // "score_num1_2" and so on.
		 int getImg_bg = getResources().getIdentifier("score_img"+(i+1)+"_bg","id",getPackageName());
		 int getImg = getResources().getIdentifier("score_img"+(i+1),"id",getPackageName());
		 int getImg_f = getResources().getIdentifier("score_img"+(i+1)+"_f","id",getPackageName());
		 int getNum = getResources().getIdentifier("score_num"+(i+1),"id",getPackageName());
		 int getNum2 = getResources().getIdentifier("score_num"+(i+1)+"_2","id",getPackageName());
		 int getNum3 = getResources().getIdentifier("score_num"+(i+1)+"_3","id",getPackageName());
		 int getTxt = getResources().getIdentifier("score_txt"+(i+1),"id",getPackageName());

		 score_img_bg[i] = (ImageView)findViewById(getImg_bg);
		 score_img[i] = (ImageView)findViewById(getImg);
		 score_img_f[i] = (ImageView)findViewById(getImg_f);
		 score_num[i] = (ImageView)findViewById(getNum);
		 score_num2[i] = (ImageView)findViewById(getNum2);
		 score_num3[i] = (ImageView)findViewById(getNum3);
		 score_txt[i] = (ImageView)findViewById(getTxt);

	 }
	 bg = (ImageView)findViewById(R.id.bg);
	 s_bg = (ImageView)findViewById(R.id.s_bg);
	 minano = (ImageView)findViewById(R.id.minano_btn);
	 home = (ImageView)findViewById(R.id.home);

	 webview=(WebView)findViewById(R.id.webview);
	 // Overview mode with a wide viewport scales the loaded page to fit the view's width.
	 // JavaScript is enabled, and LOAD_NO_CACHE fetches the page from the network on every load.
	 webview.getSettings().setLoadWithOverviewMode(true);
	 webview.getSettings().setUseWideViewPort(true);
	 webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	 webview.getSettings().setJavaScriptEnabled(true);
	 webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	 // On API level 10 and lower, the initial scale is fixed at 1000 percent.
	 if(android.os.Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
		 webview.setInitialScale(1000);
	 }

	// Without a connection the web view is set to GONE, so it takes no layout space instead of
	// showing an empty page.
	if(Init.isConnected(getApplicationContext()))
		webview.loadUrl(Common.SHIBUSAN_AD_URL);
	else
		webview.setVisibility(View.GONE);

 }

 /**
  * Handles taps on the ranking and home buttons, dispatching on the tapped view's ID.
  */
 public void on_click(View v){
	 // The sound runs for every view passed in, before the ID is checked, including IDs that match
	 // neither case.
	 startSe3();

	switch(v.getId()){

	 case R.id.minano_btn:
		 	AdsViewHandler.startGAEvent(Define.GA_VIEW_RANK, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_RANK_RANK_BTN);

			/*----- lobiランキング---- */
			if(Common.internetAvailable(Score.this)) {
				// The ranking is opened only when Common.internetAvailable reports a connection;
				// otherwise the error dialog below is shown instead.
				lobiRanking(Score.this);
			}

			 else{
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(Score.this);
			     alertDialog.setIcon(android.R.drawable.ic_dialog_info);
				 alertDialog.setTitle("エラー");
				 alertDialog.setMessage("通信エラーが発生しました");

				 // The OK button only logs which button was pressed, and the dialog dismisses
				 // itself on tap.
				 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {

				             Log.d("AlertDialog", "Positive which :" + which);
				             }
				         });
				 alertDialog.show();
				 break;
			 }
			 break;

	 case R.id.home:
		 	AdsViewHandler.startGAEvent(Define.GA_VIEW_RANK, Define.GA_TAG_BTN_PRESS, Define.GA_EVENT_RANK_TOHOME_BTN);
			// The inherited changeActivity flag is set before finish(), and an analytics event is
			// sent first.
			changeActivity = true;
			Score.this.finish();
			break;
	}
 }

 /**
  * Sizes and positions each view through FrameLayout.LayoutParams with center or right gravity.
  * Margins shift views off that anchor: a bottom margin moves a view up, a top margin down, a
  * right margin left and a left margin right. Nearly every value is a fraction of fl_x, so the
  * layout scales with display width.
  */
 public void onWindowLayout(){
		//背景最大化
		FrameLayout.LayoutParams hw_lp = new FrameLayout.LayoutParams(fl_x,fl_y*2);
		// The background spans the full width and twice the height (fl_y*2), centered, so it
		// overhangs the screen by half a height at top and bottom.
		hw_lp.gravity=Gravity.CENTER;
		bg.setLayoutParams(hw_lp);

		//スコアの背景wh
		int s_bg_x,s_bg_y,s_bg_bm;
        // With fl_x=1080, the score panel is 940 by 1202, and it is raised by a 118 bottom margin
        // after int truncation.
        s_bg_x = (int)(fl_x * 0.871);
        s_bg_y = (int)(fl_x * 1.113);
        s_bg_bm =(int)(fl_x * 0.11);

        FrameLayout.LayoutParams s_bg_lp = new FrameLayout.LayoutParams(s_bg_x,s_bg_y);
        s_bg_lp.gravity = Gravity.CENTER;
        s_bg_lp.setMargins(0, 0, 0, s_bg_bm);

		s_bg.setLayoutParams(s_bg_lp);

	    //画像の設定
		int score_img_x,score_img_y,score_img_bm,score_img_r,score_img_t,score_img_l;
        // With fl_x=1080, each slot's image, background and frame share a 105 by 129 box, and all
        // are shifted left by a right margin of 92.
        score_img_x = (int)(fl_x * 0.098);
        score_img_y = (int)(fl_x * 0.12);
        score_img_bm =(int)(fl_x * 0.323);
        score_img_r =(int)(fl_x * 0.086);
        score_img_t =(int)(fl_x * 0.094);
        score_img_l =(int)(fl_x * 0.202);

        //画像1
        FrameLayout.LayoutParams s_img1_lp = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img1_lp.gravity = Gravity.CENTER;
        // Each slot's image, background and frame get identical parameters, so the three views
        // stack exactly.
        s_img1_lp.setMargins(0, 0, score_img_r, score_img_bm);
        score_img[0].setLayoutParams(s_img1_lp);

        FrameLayout.LayoutParams s_img1_lp_bg = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img1_lp_bg.gravity = Gravity.CENTER;
        s_img1_lp_bg.setMargins(0, 0, score_img_r, score_img_bm);
        score_img_bg[0].setLayoutParams(s_img1_lp_bg);

        //クリア画像フレーム1
        FrameLayout.LayoutParams s_img1_lp_f = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img1_lp_f.gravity = Gravity.CENTER;
        s_img1_lp_f.setMargins(0, 0, score_img_r, score_img_bm);
        score_img_f[0].setLayoutParams(s_img1_lp_f);

		//画像2
        score_img_bm = (int)(fl_x * 0.182);
        FrameLayout.LayoutParams s_img2_lp = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img2_lp.gravity = Gravity.CENTER;
        s_img2_lp.setMargins(0, 0, score_img_r, score_img_bm);
        score_img[1].setLayoutParams(s_img2_lp);

        score_img_bm = (int)(fl_x * 0.182);
        FrameLayout.LayoutParams s_img2_lp_bg = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img2_lp_bg.gravity = Gravity.CENTER;
        s_img2_lp_bg.setMargins(0, 0, score_img_r, score_img_bm);
        score_img_bg[1].setLayoutParams(s_img2_lp_bg);

        //クリア画像フレーム2
        score_img_bm = (int)(fl_x * 0.182);
        FrameLayout.LayoutParams s_img2_lp_f = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img2_lp_f.gravity = Gravity.CENTER;
        s_img2_lp_f.setMargins(0 , 0, score_img_r, score_img_bm);
        score_img_f[1].setLayoutParams(s_img2_lp_f);

		//画像3
        score_img_bm = (int)(fl_x * 0.042);
        FrameLayout.LayoutParams s_img3_lp = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img3_lp.gravity = Gravity.CENTER;
        s_img3_lp.setMargins(0, 0, score_img_r, score_img_bm);
        score_img[2].setLayoutParams(s_img3_lp);

        score_img_bm = (int)(fl_x * 0.042);
        FrameLayout.LayoutParams s_img3_lp_bg = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img3_lp_bg.gravity = Gravity.CENTER;
        s_img3_lp_bg.setMargins(0, 0, score_img_r, score_img_bm);
        score_img_bg[2].setLayoutParams(s_img3_lp_bg);

        //クリア画像フレーム3
        FrameLayout.LayoutParams s_img3_lp_f = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img3_lp_f.gravity = Gravity.CENTER;
        s_img3_lp_f.setMargins(0, 0, score_img_r, score_img_bm);
        score_img_f[2].setLayoutParams(s_img3_lp_f);

		//画像4
        score_img_t =(int)(fl_x * 0.094);
        FrameLayout.LayoutParams s_img4_lp = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img4_lp.gravity = Gravity.CENTER;
        s_img4_lp.setMargins(0, score_img_t, score_img_r, 0);
        score_img[3].setLayoutParams(s_img4_lp);

        score_img_t =(int)(fl_x * 0.094);
        FrameLayout.LayoutParams s_img4_lp_bg = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img4_lp_bg.gravity = Gravity.CENTER;
        s_img4_lp_bg.setMargins(0, score_img_t, score_img_r, 0);
        score_img_bg[3].setLayoutParams(s_img4_lp_bg);

        //クリア画像フレーム4
        score_img_t =(int)(fl_x * 0.094);
        FrameLayout.LayoutParams s_img4_lp_f = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img4_lp_f.gravity = Gravity.CENTER;
        s_img4_lp_f.setMargins(0, score_img_t, score_img_r, 0);
        score_img_f[3].setLayoutParams(s_img4_lp_f);

		//画像5
        score_img_t =(int)(fl_x * 0.229);
        FrameLayout.LayoutParams s_img5_lp = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img5_lp.gravity = Gravity.CENTER;
        s_img5_lp.setMargins(0, score_img_t, score_img_r, 0);
        score_img[4].setLayoutParams(s_img5_lp);

        score_img_t =(int)(fl_x * 0.229);
        FrameLayout.LayoutParams s_img5_lp_bg = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img5_lp_bg.gravity = Gravity.CENTER;
        s_img5_lp_bg.setMargins(0, score_img_t, score_img_r, 0);
        score_img_bg[4].setLayoutParams(s_img5_lp_bg);

        //クリア画像フレーム5
        score_img_t =(int)(fl_x * 0.229);
        FrameLayout.LayoutParams s_img5_lp_f = new FrameLayout.LayoutParams(score_img_x,score_img_y);
        s_img5_lp_f.gravity = Gravity.CENTER;
        s_img5_lp_f.setMargins(0, score_img_t, score_img_r, 0);
        score_img_f[4].setLayoutParams(s_img5_lp_f);


       //数値の位置調整
		int score_num_x,score_num_y,score_num_r,score_num_bm,score_num_t;

    	// Digit views are fl_x*0.06 wide. Their height is the one slot dimension taken from fl_y,
    	// so a screen's aspect ratio changes how tall the digits are relative to the images.
    	score_num_x = (int)(fl_x * 0.06);
        score_num_y = (int)(fl_y * 0.064);
        // With right gravity, a larger right margin moves a digit further left. At fl_x=1080 the
        // ones, tens and hundreds views sit 386, 444 and 502 from the right edge, spaced 58 apart
        // while each is 64 wide.
        score_num_r = (int)(fl_x * 0.358);
        score_num_bm = (int)(fl_x * 0.325);

        //数値1
        FrameLayout.LayoutParams score_num1_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        // Right gravity combined with vertical centering anchors the digits to the right edge, so
        // the right margins alone set the digit columns.
        score_num1_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num1_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num[0].setLayoutParams(score_num1_lp);

        score_num_r = (int)(fl_x * 0.4116);
        FrameLayout.LayoutParams score_num1_2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num1_2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num1_2_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num2[0].setLayoutParams(score_num1_2_lp);

        score_num_r = (int)(fl_x * 0.4652);
        FrameLayout.LayoutParams score_num1_3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num1_3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num1_3_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num3[0].setLayoutParams(score_num1_3_lp);

        //数値2
        score_num_bm = (int)(fl_x * 0.182);
        score_num_r = (int)(fl_x * 0.358);
        FrameLayout.LayoutParams score_num2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num2_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num[1].setLayoutParams(score_num2_lp);

        score_num_r = (int)(fl_x * 0.4116);
        FrameLayout.LayoutParams score_num2_2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num2_2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num2_2_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num2[1].setLayoutParams(score_num2_2_lp);

        score_num_r = (int)(fl_x * 0.4652);
        FrameLayout.LayoutParams score_num2_3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num2_3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num2_3_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num3[1].setLayoutParams(score_num2_3_lp);


        //数値3
        score_num_bm = (int)(fl_x * 0.042);
        score_num_r = (int)(fl_x * 0.358);
        FrameLayout.LayoutParams score_num3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num3_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num[2].setLayoutParams(score_num3_lp);

        score_num_r = (int)(fl_x * 0.4116);
        FrameLayout.LayoutParams score_num3_2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num3_2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num3_2_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num2[2].setLayoutParams(score_num3_2_lp);

        score_num_r = (int)(fl_x * 0.4652);
        FrameLayout.LayoutParams score_num3_3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num3_3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num3_3_lp.setMargins(0, 0, score_num_r, score_num_bm);
        score_num3[2].setLayoutParams(score_num3_3_lp);

        //数値4
        score_num_t =(int)(fl_x * 0.09);
        score_num_r = (int)(fl_x * 0.358);
        FrameLayout.LayoutParams score_num4_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num4_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num4_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num[3].setLayoutParams(score_num4_lp);

        score_num_r = (int)(fl_x * 0.4116);
        FrameLayout.LayoutParams score_num4_2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num4_2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num4_2_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num2[3].setLayoutParams(score_num4_2_lp);

        score_num_r = (int)(fl_x * 0.4652);
        FrameLayout.LayoutParams score_num4_3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num4_3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num4_3_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num3[3].setLayoutParams(score_num4_3_lp);

        //数値5
        score_num_t =(int)(fl_x * 0.226);
        score_num_r = (int)(fl_x * 0.358);
        FrameLayout.LayoutParams score_num5_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num5_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num5_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num[4].setLayoutParams(score_num5_lp);

        score_num_r = (int)(fl_x * 0.4116);
        FrameLayout.LayoutParams score_num5_2_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num5_2_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num5_2_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num2[4].setLayoutParams(score_num5_2_lp);

        score_num_r = (int)(fl_x * 0.4652);
        FrameLayout.LayoutParams score_num5_3_lp = new FrameLayout.LayoutParams(score_num_x,score_num_y);
        score_num5_3_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        score_num5_3_lp.setMargins(0, score_num_t, score_num_r, 0);
        score_num3[4].setLayoutParams(score_num5_3_lp);

        //数字の末尾文字
        int score_txt_x,score_txt_y;
        // The suffix image beside each count is fl_x*0.113 wide and fl_y*0.04 tall. Every row is
        // shifted right by score_img_l (fl_x*0.202) and uses the same vertical offset as that
        // row's digits.
        score_txt_x = (int)(fl_x * 0.113);
        score_txt_y = (int)(fl_y * 0.04);
        score_num_bm = (int)(fl_x * 0.325);
        //数値1
        FrameLayout.LayoutParams score_txt1_lp = new FrameLayout.LayoutParams(score_txt_x,score_txt_y);
        score_txt1_lp.gravity = Gravity.CENTER;
        score_txt1_lp.setMargins(score_img_l, 0, 0, score_num_bm);
        score_txt[0].setLayoutParams(score_txt1_lp);

        score_num_bm = (int)(fl_x * 0.182);
        FrameLayout.LayoutParams score_txt2_lp = new FrameLayout.LayoutParams(score_txt_x,score_txt_y);
        score_txt2_lp.gravity = Gravity.CENTER;
        score_txt2_lp.setMargins(score_img_l, 0, 0, score_num_bm);
        score_txt[1].setLayoutParams(score_txt2_lp);

        score_num_bm = (int)(fl_x * 0.042);
        FrameLayout.LayoutParams score_txt3_lp = new FrameLayout.LayoutParams(score_txt_x,score_txt_y);
        score_txt3_lp.gravity = Gravity.CENTER;
        score_txt3_lp.setMargins(score_img_l, 0, 0, score_num_bm);
        score_txt[2].setLayoutParams(score_txt3_lp);

        score_num_t =(int)(fl_x * 0.09);
        FrameLayout.LayoutParams score_txt4_lp = new FrameLayout.LayoutParams(score_txt_x,score_txt_y);
        score_txt4_lp.gravity = Gravity.CENTER;
        score_txt4_lp.setMargins(score_img_l, score_num_t, 0, 0);
        score_txt[3].setLayoutParams(score_txt4_lp);

        score_num_t =(int)(fl_x * 0.226);
        FrameLayout.LayoutParams score_txt5_lp = new FrameLayout.LayoutParams(score_txt_x,score_txt_y);
        score_txt5_lp.gravity = Gravity.CENTER;
        score_txt5_lp.setMargins(score_img_l, score_num_t, 0, 0);
        score_txt[4].setLayoutParams(score_txt5_lp);


        //ランキングボタン
        int minano_btn_x,minano_btn_y,minano_btn_t;
        int home_btn_x,home_btn_y,home_btn_l,home_btn_t;
        // At fl_x=1080 the ranking button is 417 by 109, centered and pushed down by a 382 top
        // margin.
        minano_btn_x = (int)(fl_x * 0.387);
        minano_btn_y = (int)(fl_x * 0.101);
        minano_btn_t = (int)(fl_x * 0.354);

        FrameLayout.LayoutParams minano_btn_lp = new FrameLayout.LayoutParams(minano_btn_x,minano_btn_y);
        minano_btn_lp.gravity=Gravity.CENTER;
        minano_btn_lp.setMargins(0, minano_btn_t, 0, 0);
        minano.setLayoutParams(minano_btn_lp);

        //ホームボタン
        home_btn_x = (int)(fl_x * 0.215);
        // The home button is square, with its height equal to its width of fl_x*0.215.
        home_btn_y = home_btn_x;
        home_btn_t = (int)(fl_x * 0.553);
        home_btn_l = (int)(fl_x * 0.020);

        FrameLayout.LayoutParams home_btn_lp = new FrameLayout.LayoutParams(home_btn_x,home_btn_y);
        home_btn_lp.gravity=Gravity.CENTER;
        // The small left margin nudges the centered home button slightly right, and the top margin
        // of fl_x*0.553 pushes it below the ranking button.
        home_btn_lp.setMargins(home_btn_l, home_btn_t, 0, 0);
        home.setLayoutParams(home_btn_lp);


 }
 /**
  * Opens the ranking screen when NakamapRanking reports ready, and otherwise calls
  * Common.showNameDialog instead of navigating.
  */
 private void lobiRanking(final Context context) {
		if (!NakamapRanking.isReady()) {
			Common.showNameDialog(context);
		}else{
			// The intent carries the extra "EXTRA_PAGE" with value 0 for RankingActivity.
			Intent intent = new Intent(context, RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			context.startActivity(intent);
		}
	}
}
