package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What the game and the start call on an ad channel. Lifecycle calls carry the names of the
 * Application and Activity callbacks they are forwarded from.
 */
public interface IAd {
    /**
     * The listener arguments may be null; MainActivity passes only the ad listener.
     */
    void init(Context app, IPayListeners iPayListeners, IAdListeners iAdListeners, IShareListeners iShareListeners, ILoginListeners iLoginListeners);

    void doApplication(Context app);

    /**
     * Forwarded from attachBaseContext, so it comes before doApplication.
     */
    void doAttachBaseContext(Context base);

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnTrimMemory();

    void doOnLowMemory();

    void doOnTerminate();

    void doStart();

    void doRestart();

    void doResume();

    void doPause();

    void doStop();

    void doDestroy();

    void doNewIntent(Intent newIntent);

    /**
     * Takes the location as JSON with "location" and "isTimeRefresh", while hideBanner takes the
     * bare name.
     */
    void showBanner(String location);

    void hideBanner(String location);

    void showInterstitial();

    void showVideo();

    void showFullScreenVideo();

    void initNativeInterstitial();

    void initNativeBanner();

    void showNativeMoreGame();

    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void gameExit();

    void showPrivacyAgreement();

    void login();

    void loginOut();

    void share();
}
