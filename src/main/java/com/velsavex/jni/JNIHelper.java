/*
 * Holds process-wide state for the SDK. It keeps the Application context and the current Activity,
 * the sdk_config.json bundled in assets, and an SdkConfig read from it once. init must run first,
 * and setActivity before any dialog is shown. getAdConfig reads the bundled JSON on each call. The
 * getLocalConfig* methods read the server config from AdParamUtil.getConfigParam on each call, so
 * they always see its current contents.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.velsavex.configs.AdConfig;
import com.velsavex.configs.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bridge between the game and the SDK: the context and current Activity the start hands in,
 * the bundled SDK config (assets/sdk_config.json) and the config the server sent
 * (AdParamUtil.getConfigParam).
 */
public class JNIHelper {
    /**
     * Application context from init. The server config and network checks use it.
     */
    private static Context context;
    /**
     * Null until setActivity. setNetworkMethod needs it.
     */
    private static Activity activity;
    private static JSONObject bundled;
    /**
     * Built once in init. Keys missing from the bundled JSON become "" because optString is used.
     */
    private static SdkConfig sdkConfig;

    public static void init(Context app) {
        context = app;
        // Reads the whole asset in 1 KB chunks and decodes it as UTF-8 only after every byte is
        // in, so multi-byte characters split across chunks stay whole.
        try (InputStream in = app.getAssets().open("sdk_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            bundled = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A missing or malformed asset stops the Application from starting, rather than
            // leaving bundled null.
            throw new IllegalStateException("assets/sdk_config.json cannot be read", e);
        }
        sdkConfig = new SdkConfig();
        sdkConfig.adName = bundled.optString("adName");
        sdkConfig.umId = bundled.optString("umId");
        sdkConfig.channel = bundled.optString("channel");
        sdkConfig.screenOrientation = bundled.optString("screenOrientation");
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static AdConfig getAdConfig(String name) {
        // Expects "ads" and then the named entry to exist. If either is missing, optJSONObject
        // returns null and the next call throws NullPointerException.
        JSONObject ad = bundled.optJSONObject("ads").optJSONObject(name);
        AdConfig adConfig = new AdConfig();
        adConfig.app_id = ad.optString("app_id");
        adConfig.appSecret = ad.optString("appSecret");
        return adConfig;
    }

    public static boolean isLocalConfigKey(String key) {
        // True even when the key is present with a JSON null value.
        return AdParamUtil.getConfigParam(context).has(key);
    }

    public static boolean localConfigIsNull(String key) {
        // True for a missing key as well as for an explicit null.
        return AdParamUtil.getConfigParam(context).isNull(key);
    }

    public static String getLocalConfigStr(String key) {
        JSONObject config = AdParamUtil.getConfigParam(context);
        // Returns null for a missing key or a JSON null. Other values, including numbers, come
        // back in their string form.
        return config.isNull(key) ? null : config.optString(key);
    }

    public static int getLocalConfigInt(String key) {
        // 0 when the key is missing or not convertible to an int.
        return AdParamUtil.getConfigParam(context).optInt(key, 0);
    }

    public static boolean getLocalConfigBool(String key) {
        // false when the key is missing or not a boolean.
        return AdParamUtil.getConfigParam(context).optBoolean(key, false);
    }

    public static JSONArray getLocalConfigJSONArray(String key) {
        // null when the key is missing or its value is not an array.
        return AdParamUtil.getConfigParam(context).optJSONArray(key);
    }

    public static boolean isNetworkAvailable() {
        return AdParamUtil.isNetworkConnected(context);
    }

    /**
     * Tells the player that there is no network and offers the system's network settings.
     */
    public static void setNetworkMethod() {
        // Posts to the UI thread so it may be called from any thread. setActivity must have run
        // already.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The positive button opens the system's wireless settings. The negative button
                // only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("网络不可用")
                        .setMessage("当前没有可用的网络，是否前往设置？")
                        .setPositiveButton("设置", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    public static void hideNavbar(Activity current) {
        // Hides the navigation and status bars. The sticky immersive flag lets a swipe reveal them
        // briefly, after which they hide again.
        current.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
