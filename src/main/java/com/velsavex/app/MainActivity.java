/*
 * The launcher Activity registers itself as the current Activity and as the ad channel's listener.
 * It then forwards each lifecycle callback to the IAd from AdApplication, and also forwards resume
 * and pause to the UM instance held by the Application. Events, results and failures from the
 * channel are written to the log under TAG. Events also go to MobclickAgent.
 */
package com.velsavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAdListeners;

/**
 * The launcher Activity: starts the ad channel on itself, forwards its lifecycle, and passes what
 * the channel reports on to the game (the log) and to Umeng.
 */
public class MainActivity extends Activity implements IAdListeners {
    /**
     * Log tag for everything this Activity reports. Tests select these lines by it.
     */
    public static final String TAG = "Game";

    private AdApplication app() {
        // Safe only because the manifest's Application is AdApplication. Otherwise this cast
        // throws.
        return (AdApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so JNIHelper's dialogs, such as setNetworkMethod, have an Activity to
        // run on.
        JNIHelper.setActivity(this);
        // This Activity serves as both the context and the ad listener. The pay, share and login
        // listeners are null.
        AdApplication.getAd().init(this, null, this, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdApplication.getAd().doStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdApplication.getAd().doRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdApplication.getAd().doResume();
        // um is created in AdApplication.onCreate, which runs before any Activity exists.
        app().um.doResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdApplication.getAd().doPause();
        app().um.doPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdApplication.getAd().doStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdApplication.getAd().doDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdApplication.getAd().doNewIntent(intent);
    }

    @Override
    public void sendEvent(String key, String label) {
        Log.i(TAG, "sendEvent " + key + ": " + label);
        // The key is the Umeng event id and the label its value.
        MobclickAgent.onEvent(this, key, label);
    }

    @Override
    public void doComplete(String type) {
        // Each rewarded ad that completes is only logged here.
        Log.i(TAG, "doComplete " + type);
    }

    @Override
    public void doFail(String type, String msg) {
        Log.i(TAG, "doFail " + type + ": " + msg);
    }
}
