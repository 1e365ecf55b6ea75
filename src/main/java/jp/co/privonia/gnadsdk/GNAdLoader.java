/*
 * Collects optional targeting values for an ad request, turns them into a GET URL and fetches
 * banner data off the main thread. Setters store into one params map, and most ignore null or
 * empty input. setAdTagRequestURL fixes that map into adTagURL, and loadAd starts an APITask that
 * reads adTagURL, parses the reply with GNBanner.fromJson and reports to the listener on the main
 * thread. The bAdLoading flag keeps at most one task running, and only onPostExecute clears it.
 */
package jp.co.privonia.gnadsdk;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class GNAdLoader {
	private static final String TAG = "GNAdLoader";

	private static final String GN_YIELD = "1";
	private static final String verSDK = "1.4.4";
	private static final String baseURL = "https://mobile.genieessp.jp/yie/ld/ms"; // 広告取得用のURL
	/**
	 * Read timeout of 10 s and connect timeout of 1 s, both in milliseconds, applied to the client
	 * built for each request.
	 */
	private static final int TIMEOUT_SO = 10 * 1000;
	private static final int TIMEOUT_CONNECTION = 1 * 1000;
    
    private String appId = null;
    /**
     * Holds each optional value under its query-string key; setAdTagRequestURL copies the entries
     * into the URL, so a value set later is sent only after that method runs again.
     */
    private final HashMap<String, String> params = new HashMap<String, String>(); //パラメータを格納
    /**
     * Passed to GNBanner.fromJson with every response; created empty in the constructor.
     */
    private ArrayList<GNBanner> tags = null;
    /**
     * Empty until setAdTagRequestURL builds it; callAPI uses whatever it holds when the task runs.
     */
    private String adTagURL = ""; // リクエスト用のURL
    private boolean bAdLoading = false;
    /**
     * Last coordinates accepted by updateGeoLocation, used to detect unchanged input.
     */
    private String strLatitude = ""; //位置情報の緯度
    private String strLongitude = ""; //位置情報の経度
	private final GNAdLogger log;
	    
    protected GNAdLoader(final GNAdLogger log) {
    	this.log = log;
    	tags = new ArrayList<GNBanner>();
    }
    
    /**
     * アプリIDの設定
     * @param appId 
     */
    protected void setAppId(final String appId)
    {
    	this.appId = appId;
    }
    
    /**
     * アプリIDの取得
     * @return appID
     */
    protected String getAppId()
    {
    	return appId;
    }
    
    /**
     * 独自キーの設定
     * @param terminalKey 
     */
    protected void setTerminalKey(final String terminalKey)
    {
    	// Null or empty input is ignored and any earlier value stays in place; the other setters
    	// that check length follow the same rule.
    	if(terminalKey != null && terminalKey.length() > 0)
    	{
    		params.put("a_adid", terminalKey);
    	}
    }
    
    /**
     * 独自キーの取得
     * @return a_adid(ユーザーID，独自キーの値)
     */
    protected String getTerminalKey(){
    	return params.get("a_adid");
    }
    
    /**
     * 年齢の設定
     * @param gen 年齢
     */
    protected void setGeneration(final int gen)
    {
    	params.put("GenerationID", String.valueOf(gen));
    }
    
    /**
     * 年齢の取得
     * @return 年齢 or 0
     */
    protected int getGeneration(){
    	final String gen = params.get("GenerationID");
    	// Parses the stored decimal text back; 0 stands for unset, so a stored 0 reads the same as
    	// none.
    	return gen != null ? Integer.valueOf(gen) : 0;
    }
    
    /**
     * 性別の設定
     * @param gender 性別
     */
    protected void setGender(final int gender)
    {
    	params.put("GenderID", String.valueOf(gender));
    }
    
    /**
     * 性別の取得
     * @return 性別 or 0
     */
    protected int getGender(){
    	final String gender = params.get("GenderID");
    	return gender != null ? Integer.valueOf(gender) : 0;
    }
    
    /**
     * 言語の設定
     * @param locale 2文字の言語コード (例: en)
     */
    protected void setLocale(final String locale)
    {
    	// Only exactly two characters are accepted: en is stored, while eng or an empty string is
    	// dropped.
    	if(locale != null && locale.length() == 2)
    	{
    		params.put("LocaleID", locale);
    	}
    }
    
    /**
     * 言語設定の取得
     * @return 言語設定の値
     */
    protected String getLocale(){
    	return params.get("LocaleID");
    }
    
    /**
     * 郵便番号の設定
     * @param location 郵便番号
     */
    protected void setLocation(final String location)
    {
    	if(location != null && location.length() > 0)
    	{
    		params.put("Location", location);
    	}
    }
    
    /**
     * 郵便番号の取得
     * @return 郵便番号
     */
    protected String getLocation(){
    	return params.get("Location");
    }
    
    
    /**
     * タグ配列の取得
     * @return GNBannerの配列
     */
    protected ArrayList<GNBanner> getTags(){
    	return tags;
    }
    
    /**
     * Ad のロード
     */
    protected void loadAd(final GNAdLoadEventListener listener) {
    	// A call while a task is running is ignored rather than queued, and its listener is never
    	// called.
    	if(!bAdLoading){
    		bAdLoading = true;
    		// The app id is copied into the task now, but adTagURL is read later, when the task
    		// runs.
    		new APITask(listener, appId).execute();
    	}
    }
    
    /**
     * アプリケーションIDの取得
     */
    protected String getApId(){
    	return params.get("ap_id");
    }
    
    /**
     * アプリケーションIDの設定
     * @param apid
     */
    protected void setApId(final String apid)
    {
    	if(apid != null && apid.length() > 0){
    		params.put("ap_id", apid);
    	}
    }

    /**
     * アプリケーション名の取得
     */
    protected String getApName()
    {
    	return params.get("ap_name");
    }
    
    /**
     * アプリケーション名の設定
     * @param apname
     */
    protected void setApName(final String apname)
    {
    	if(apname != null && apname.length() > 0){
    		params.put("ap_name", apname);
    	}
    }
    
    /**
     * ユーザーエージェント情報の設定
     * @param ua
     */
    protected void setUa(final String ua){
    	if(ua != null && ua.length() > 0){
    		params.put("ua", ua);
    	}
    }
    
    /**
     * 言語情報の設定
     * @param lan
     */
    protected void setLan(final String lan){
    	if(lan != null && lan.length() > 0){
    		params.put("lan", lan);
    	}
    }

    /**
     * 通信事業者名
     * @param carrie
     */
    protected void setCarrier(final String carrie){
    	if(carrie != null && carrie.length() > 0){
    		params.put("carrie", carrie);
    	}
    }

    /**
     * デバイス名
     * @param modelname
     */
    protected void setModelName(final String modelname)
    {
    	if(modelname != null && modelname.length() > 0){
    		params.put("dv_model", modelname);
    	}
    }
    
    /**
     * 広告取得用のURLを作成
     */
    protected void setAdTagRequestURL() {
    	// Example: appId abc gives base?ver=1.4.4&zoneid=abc&app_id=abc&yield=1, followed by
    	// &key=value for each params entry in HashMap order, which is not fixed; the
    	// gnadsdk.base_url system property can replace the base.
    	adTagURL = System.getProperty("gnadsdk.base_url", baseURL) + "?" + "ver=" + verSDK + "&zoneid=" + encodeParam(appId) + "&app_id=" + encodeParam(appId) + "&yield=" + GN_YIELD;
    	if (params != null) {
    		for (final Map.Entry<String, String> param : params.entrySet()) {
    			adTagURL += "&" + encodeParam(param.getKey()) + "=" + encodeParam(param.getValue());
    		}
    	}
    }

    private static String encodeParam(final String value) {
    	// A null value gives null, which the concatenation in setAdTagRequestURL writes as the
    	// text null.
    	if (value == null) {
    		return null;
    	}
    	try {
    		return URLEncoder.encode(value, "UTF-8");
    	} catch (final UnsupportedEncodingException e) {
    		return value;
    	}
    }
    
    
    /**
     * 座標情報の設定
     * @param strlatitude 緯度
     * @param strlongitude 経度
     */
    protected boolean updateGeoLocation(final String strlatitude, final String strlongitude) {
    	boolean ret = false;
    	// Both values must be non-empty and at least one must differ from the stored pair. For
    	// example, stored 35.6/139.7 with new 35.6/139.8 updates both keys and returns true, while
    	// passing 35.6/139.8 again returns false.
    	if(strlatitude != null && strlongitude != null
    			&& strlatitude.length() > 0 && strlongitude.length() > 0
    			&& (!strlatitude.equals(strLatitude) || !strlongitude.equals(strLongitude))) {
    		
    			strLatitude = strlatitude;
        		params.put("geo_lat", strLatitude);
        		strLongitude = strlongitude;
        		params.put("geo_lng", strLongitude);
        		ret = true;
    	}    	
    	return ret;
    }    

    /*
     * 広告取得用のAPIを呼び出すスレッド
     */
    class APITask extends AsyncTask<Void, Void, ArrayList<GNBanner>> {

    	GNAdLoadEventListener listener = null;
    	String appId;
    	
    	public APITask(GNAdLoadEventListener GNlistener, String strAppId) {
    		this.listener = GNlistener;
    		this.appId = strAppId;
		}
    	
    	@Override
    	protected ArrayList<GNBanner> doInBackground(final Void... params) {
    		
    		// Stays null on any failure, which onPostExecute turns into loadFailed.
    		ArrayList<GNBanner> objResult = null;
    		try {
    			/* バナーの取得 */
    			objResult = callAPI(appId);
    		} catch(GNAPIException e) {  
    			// The exception is logged and swallowed, so the task still completes, with a null
    			// result.
    			log.w(TAG, "Failed loading Ad tag data.", e);
    		}
    	
    		return objResult;
    	}
  


    	@Override
    	protected void onPostExecute(final ArrayList<GNBanner> result) {
    		// Cleared with or without a listener, so the next loadAd runs.
    		bAdLoading = false;
    		// Without a listener the result is dropped; with one, a non-null list goes to
    		// loadFinished and null goes to loadFailed.
    		if(listener != null){
    			if(result != null)
    				listener.loadFinished(result);
    			else
    				listener.loadFailed();
    		}
    	}

    	
    	/**
    	 * バナー情報の取得
    	 * @return バナーの配列 or null
    	 */
    	
    	private ArrayList<GNBanner> callAPI(final String appId) throws GNAPIException {
    		ArrayList<GNBanner> bannerList = null;
    		// A null or empty app id skips the network call and returns null after logging W001.
    		if (appId != null && !"".equals(appId)) {
    			/* バナー情報の取得 */
    			log.i(TAG, "willStartLoadURL : " + adTagURL);
    			final HttpGet httpGet = new HttpGet(adTagURL);
    			
    			/* クライアントの構築 */
    			final DefaultHttpClient client = new DefaultHttpClient();
    			// A new client is built for every call, and its timeouts are set before execute.
    			final HttpParams hc = client.getParams();
    			HttpConnectionParams.setConnectionTimeout(hc, TIMEOUT_CONNECTION);
    			HttpConnectionParams.setSoTimeout(hc, TIMEOUT_SO);

    			try {
    				/* 情報をJSON型で取得 */
    				final HttpResponse response = client.execute(httpGet);
    				final String msg = EntityUtils.toString(response.getEntity());
    				log.i(TAG, "didReceiveResponse : " + msg);
    				final ArrayList<GNBanner> tagList = getTags();
    				bannerList = GNBanner.fromJson(msg, tagList);
    	        } catch (final ClientProtocolException e) {
    	        	// Transport and parse failures are only logged, so bannerList stays null and
    	        	// the caller reports failure.
    	        	log.w(TAG, "An error occured while loading banner data.[W004].");
    	        } catch (final IOException e) {
    	        	log.w(TAG, "An error occured while loading banner data.[W004].");
    	        } catch (final ParseException e) {
    	        	log.w(TAG, "Invalid banner data.[W002].");
    	        } finally {
        	        // Runs in finally so the connection manager is shut down after success and
        	        // after any error, caught or not.
        	        client.getConnectionManager().shutdown();
    	        }
    		} else {
    			log.w(TAG, "App Id is required.[W001].");
    		}
    		return bannerList;
    	}
    }       
}
