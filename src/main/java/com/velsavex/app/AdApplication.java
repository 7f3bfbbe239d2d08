package com.velsavex.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.velsavex.Local.LocalTools;
import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.youmeng.statistics.UM;

/**
 * The start: sets up the bridge, asks the config server for the ad configuration and hands the
 * Application's lifecycle to the ad channel.
 */
public class AdApplication extends Application {
    /**
     * Created in attachBaseContext, which runs before onCreate and before any Activity calls
     * getAd.
     */
    private static IAd ad;
    UM um;

    /**
     * The ad channel the game calls.
     */
    public static IAd getAd() {
        return ad;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created before the Application's onCreate, so the channel receives doAttachBaseContext
        // before doApplication.
        ad = new XiaomiAd();
        ad.doAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: it reads sdk_config.json and keeps the context that the config lookups
        // use.
        JNIHelper.init(this);
        // Must come before the stored privacy answer is read below.
        LocalTools.init(this);
        // A fresh install has no stored answer yet, so the privacy dialog must be shown.
        if (LocalTools.getLocalDataStr("ysxy").isEmpty()) {
            LocalTools.setLocalDataStr("ysxy", "true");
        }
        AdParamUtil.initAdConfig(this);
        um = new UM(this);
        // Called last, once the config, local data and Umeng are set up.
        ad.doApplication(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ad.doOnConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ad.doOnTrimMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ad.doOnLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ad.doOnTerminate();
    }
}
