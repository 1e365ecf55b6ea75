/*
 * Holds values and helpers that several screens share. The request codes tag the camera and
 * gallery intents that Photo_select starts and later tells apart in onActivityResult.
 * overrideGetSize measures the display, and isConnected reports whether an active network exists.
 */
package jp.co.cyvabex.photofight;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;

import java.lang.reflect.Method;

/******************************************************************************
* Init
******************************************************************************/
public class Init
{

	/*---------------------------------------------------------------------*
	 * 宣言
	 *---------------------------------------------------------------------*/
	// 写真
	public static int PC_tmp1 = 10000;

	public static int PC_tmp2 = 10000;

	public static int PC_tmp3 = 10000;

	public static int PC_tmp4 = 10000;

	public static int PC_tmp5 = 10000;

	// カメラの起こし
	public static final int GET_CAMERA = 100;

	/**
	 * Must differ from GET_CAMERA so onActivityResult can tell which picker returned.
	 */
	public static final int REQUEST_GALLERY = 101;

	/*---------------------------------------------------------------------*
	 * メソッド
	 *---------------------------------------------------------------------*/
    @SuppressWarnings("deprecation")
    void overrideGetSize(Display display, Point outSize) {
        // Display.getSize is looked up by reflection. When it is missing, the older getWidth and
        // getHeight fill the point instead; any other failure leaves outSize untouched.
        try {
            Class clazz = Display.class;
            Class clazz2 = Class.forName("android.graphics.Point");
            Method newGetSize = clazz.getMethod("getSize", new Class[]{clazz2});
            newGetSize.invoke(display, outSize);
        } catch (NoSuchMethodException e) {
            outSize.x = display.getWidth();
            outSize.y = display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	public static boolean isConnected(Context context){
		ConnectivityManager cm = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives null here, and that counts as not connected.
		if (ni != null) {
			return cm.getActiveNetworkInfo().isConnected();
		} else {
			return false;
		}
	}
}
