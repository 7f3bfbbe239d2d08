/*
 * Fetches a remote configuration and caches it on the device for later reads. initAdConfig builds
 * a GET query from the app's version and from the id and channel returned by
 * JNIHelper.getSdkConfig(), and request sends it on a new thread. A non-empty response goes
 * through EncryptUtil.aesDecrypt, and the result is written to the "vv" preferences under
 * "config", replacing any earlier value. getConfigParam parses that stored string back into a
 * JSONObject, so reads made before the first successful fetch get an empty object.
 */
package com.velsavex.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.velsavex.common.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParamUtil {

    private static String TAG = AdParamUtil.class.getName();
	private static String BASE_URL = "https://config.example/gss?m=g&kyx=false&reqv=v1&game_type=2&";
	private static boolean isLog = true;
	public static String channel="";
    public static String appKey="";
	public static String packageName="";
	public static String version="";


	public static void initAdConfig(final Context context){
		packageName = context.getPackageName();
		// Reset before the lookup so that a failed lookup puts an empty game_version in the URL
		// rather than a value from an earlier call.
		version = "";

		try {
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// BASE_URL already ends with '&', so the parameters are appended directly; the values are
		// concatenated without URL encoding.
		String url = BASE_URL + "app_id="+JNIHelper.getSdkConfig().umId+"&channel="+JNIHelper.getSdkConfig().channel+"&game_version="+version;

		AdParamUtil.logOut("requestServer URL="+url);
		AdParamUtil.request(context, url, new RequestListener() {

			@Override
			public void onSuccess(String response) {
				try {
					// A null or empty body is ignored, so the previously stored config stays in
					// place.
					if(response != null && response.length() > 0){
						String decrypted =  EncryptUtil.aesDecrypt(response,"AES_KEY_16_BYTES");
						AdParamUtil.saveConfigParam(context, decrypted);
					}

				} catch (Exception e) {
					// A failure to decrypt or save is only printed, and the stored config stays
					// unchanged.
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int status) {
				AdParamUtil.logOut("数据请求失败！status="+status);

			}
		});
	}


	/**
	 * 判断网络状态
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * 请求服务器接口，需要在子线程中请求网络
	 * @param url 请求地址
	 * @param requestListener 回调监听
	 */
	public static void request(final Context mContext, final String url, final RequestListener requestListener) {
		// With no active connection the method returns at once, and neither callback is invoked.
		if (!isNetworkConnected(mContext)) {
			return;
		}
		new Thread(new Runnable() {
			// Stays 0 when the exception comes before a response code is read, so onFail then
			// receives 0.
			int status = 0;

			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				ByteArrayOutputStream bytearray_out = null;

				try {
					URL requestUrl = new URL(url);
					conn = (HttpURLConnection) requestUrl.openConnection();
					conn.setConnectTimeout(8000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Connection", "Keep-Alive");
					status = conn.getResponseCode();
					// Only 404 and 504 are reported here. For any other code of 400 or more,
					// getInputStream throws, and the catch passes that code to onFail.
					if (status == 404 || status == 504) {
						if(requestListener != null) requestListener.onFail(status);
						bytearray_out = null;
					} else {
						in = conn.getInputStream();
						byte[] buff = new byte[1024];
						int read = 0;
						bytearray_out = new ByteArrayOutputStream();


						while ((read = in.read(buff)) != -1) {
							bytearray_out.write(buff, 0, read);
						}
						Log.i("AdParamUtil", new String(bytearray_out.toByteArray()));
						// Callbacks run on this background thread, not the caller's, and the body
						// is decoded with the platform default charset.
						if(requestListener != null) requestListener.onSuccess(new String(bytearray_out.toByteArray()));

					}

				} catch (Exception e) {
					e.printStackTrace();
					// If onSuccess itself throws, this also calls onFail, so a listener can
					// receive both callbacks.
					if(requestListener != null) requestListener.onFail(status);
				} finally {
					try {
						if (in != null) in.close();
						if (bytearray_out != null) bytearray_out.close();
						if (conn != null) conn.disconnect();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();//开启子线程

	}

    /**
     * 请求监听
     */
	public interface RequestListener {

		void onSuccess(String response);
		void onFail(int status);
	}


	/**
	 * 保存参数
	 *
	 * @param context
	 */
	private static void saveConfigParam(Context context, String param) {
		AdParamUtil.logOut(param);
		// commit writes synchronously; here that happens on the request thread.
		SharedPreferences preferences = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = preferences.edit();
		// 用putString的方法保存数据
		editor.putString("config", param);
		// 提交当前数据
		editor.commit();

	}

	/**
	 * 读取参数
	 *
	 * @param context
	 */
	public static JSONObject getConfigParam(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
		// 使用getString方法获得value，注意第2个参数是value的默认值
		String stored = preferences.getString("config", "");
		JSONObject config = new JSONObject();
		if(stored == null || stored.equals("")) return config;
		try {
			 // A stored value that is not valid JSON leaves config as the empty object created
			 // above.
			 config = new JSONObject(stored);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return config;

	}
	/**
	 * 打印日志
	 *
	 * @param msg 要打印的日志
	 */
	private static void logOut(String msg) {
		if (isLog) {
			Log.d(TAG, msg);
		}
	}

}
