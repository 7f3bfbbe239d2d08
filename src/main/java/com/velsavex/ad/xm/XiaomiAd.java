/*
 * Connects the game's IAd interface to the Xiaomi mediation ad SDK and the game-center SDK
 * (MiCommplatform), covering banners, interstitials, full-screen interstitial video, rewarded
 * video, privacy consent, login and the exit dialog. doApplication loads the AdConfig and starts
 * both SDKs, and init must run after it because init reads adConfig.app_id. Each ad kind keeps one
 * loaded ad in a field. A show call plays that ad if present, or otherwise loads one with isShow
 * set to true. When a source has no data or fails, the code walks an ordered list from local
 * config ("banner_ad_sort" or "interstitial_ad_sort") using a position counter that the top-level
 * show call resets. Results go back to the game through IAdListeners, and most SDK and view work
 * runs through the Activity's runOnUiThread, so _app must be an Activity.
 */
package com.velsavex.ad.xm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.velsavex.Local.LocalTools;
import com.velsavex.Type.AdType;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The four native-wrapper lists and the two layout containers are static, so they are shared by
 * every instance and outlive any single one. The remaining state is per instance, and the methods
 * read it as shared mutable state: cached ads, fallback counters, the refresh Handler and the
 * banner-visible flag.
 */
public class XiaomiAd implements IAd {

    /**
     * Each list is filled from a JSON array of position ids, and the list index equals the array
     * index. Every show path tries index 0 first. A list stays null until initNativeInterstitial
     * (the two "new" lists and nativeInterstitialList) or initNativeBanner (bannerList) has run,
     * and the show methods treat null the same as an empty list.
     */
    static List<NewNativeInterstitialAd> newNativeInterstitialList;
    static List<NativeInterstitialAd> nativeInterstitialList;
    static List<NativeBannerAd> bannerList;
    static List<NewNativeBannerAd> newBannerList;
    /**
     * Passed as the request code both by checkAndRequestPermissions and by the storage/phone group
     * request in requestPermission, so a result callback cannot tell those two apart by code.
     */
    public final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Holds the loader object. initUnifiedInterstitialVideo replaces it on every call, while the
     * loaded, playable ad is kept separately in _mmFullScreenInterstitialAd.
     */
    MMAdFullScreenInterstitial mFullScreenInterstitialAd;
    /**
     * The first ad of the most recent successful load in initxiaomiBanner. It is overwritten by
     * each new load and is never cleared when the banner is hidden.
     */
    MMBannerAd mBannerAd;
    private String name = "XiaomiAd";
    /**
     * Stays null until doApplication reads it by the name "XiaomiAd". init dereferences it, so
     * calling init first throws a NullPointerException.
     */
    private AdConfig adConfig = null;
    public Context _app = null;
    public IAdListeners _iAdListeners = null;
    private long defaultVideoIsReadyTime = 0;
    private long interstitialVideoAdReadyTime = 0;

    private long adOverdueTime = 10 * 60;
    public int interstitialcount = 0;

    /**
     * Minimum number of seconds between full-screen videos shown by doRestart. A value of 0 or
     * less turns that restart video off.
     */
    public int splash_interval_time = 60;

    public boolean preLoadAd = false;
    public boolean videostate = true;

    public boolean rewardVideoLoadShow = true;

    public boolean isBannerShow = true;

    public boolean isBanner = true;

    public boolean isBannerClose = false;
    public boolean bool = false;

    private boolean interstitialVideoAdIsReady = false;

    public boolean insertVideoLoadShow = false;

    public boolean isExitGameFullScreen = false;

    public boolean insertVideoIsPlayIng = false;

    /**
     * Set to true only when the default banner reports onAdShow, and set to false on hide, click,
     * render failure and load failure. The banner fallback walks check it and stop once a banner
     * is showing, and showBanner checks it to decide whether to show a banner immediately before
     * the refresh timer starts.
     */
    public boolean isShowBanner = false;

    private int showBannerCount = 0;

    /**
     * Drives the timed banner refresh. It is non-null exactly while a refresh loop is scheduled:
     * showBanner creates it, and hideBanner(String) removes its pending messages and clears it.
     */
    Handler _handler = null;

    /**
     * Current position in "banner_ad_sort". showBanner sets it to 0, and showBannerFromSort
     * increments it before dispatching, so one showBanner call uses each sort entry at most once.
     */
    int showBannerIndex = 0;

    /**
     * The location from the latest showBanner call. The refresh loop, the catch fallback and the
     * "diy" banner fallback read it, so their size lookup follows the last requested location
     * rather than the one the loop started with.
     */
    String _location = null;

    /**
     * Current position in "interstitial_ad_sort". showInterstitial resets it to 0, and
     * showInterstitialFromSort increments it before each fallback.
     */
    private int showInterstitialCount = 0;
    /**
     * Maps each location name to its entry in "native_banner_configs". initArrayJsonObject builds
     * it lazily on first need, and it stays null when that array is missing.
     */
    Map<String, JSONObject> bannerConfig = null;
    /**
     * Debounce window in milliseconds for isFastClick. lastClickTime is static, so every instance
     * shares a single window.
     */
    private static final int MIN_DELAY_TIME = 500;//间隔时间
    private static long lastClickTime;
    /**
     * Set by builder.show() in showDialogYsxy. The agree button uses it to dismiss the dialog and
     * to store the consent flag.
     */
    private AlertDialog alertDialog = null;
    /**
     * Cached loaded ads: a non-null value means an ad is ready to play. Each one is cleared once
     * its ad is shown or fails, which forces the next request to load a new ad.
     */
    MMFullScreenInterstitialAd _mmFullScreenInterstitialAd = null;
    MMInterstitialAd _mmInterstitialAd = null;
    MMRewardVideoAd _mmRewardVideoAd = null;
    /**
     * Created once by initBannerContainerView and added to the Activity's content. Because they
     * are static, a later instance reuses a container that is attached to the Activity that first
     * created it.
     */
    private static RelativeLayout rootContainer; //总布局
    private static RelativeLayout bannerContainerView; //banner容器

    /**
     * Runs after doApplication. It shows the splash layout, asks for permissions through two
     * separate paths, and opens the privacy dialog, which leads to game-center login. It then
     * starts the mediation SDK with the same arguments doApplication uses; that callback only
     * logs.
     */
    @Override
    public void init(Context app, IPayListeners iPayListeners, IAdListeners iAdListeners, IShareListeners iShareListeners, ILoginListeners iLoginListeners) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>init:初始化xiaomi");
        Splash splash = new Splash(app, R.layout.welcome_layout);
        splash.show(3000);
        // _app must be assigned before the permission and dialog calls below, because every one of
        // them casts it to Activity.
        _app = app;
        checkAndRequestPermissions();
        requestPermission();
        // interstitialcount is reset here. No other shown method reads it.
        interstitialcount = 0;
        _iAdListeners = iAdListeners;
        getVerifiedInfo();
        showDialogYsxy();
        hideActionStatusBar();
        hideBottomStatusBar();
        // adConfig.app_id comes from doApplication. The listener only logs success or the error
        // code, so a failed start does not block the ad calls that follow; those calls then fail
        // inside the SDK.
        MiMoNewSdk.init(app, adConfig.app_id, app.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("xiaomi", "onSuccess: " + adConfig.app_id);
                    }

                    @Override
                    public void onFailed(int errCode) {
                        Log.i("xiaomi", errCode + ":onFailed: " + adConfig.app_id);

                    }

                });
    }

    /**
     * Runs first: it loads this adapter's AdConfig, starts the mediation SDK, and starts the
     * game-center SDK with app_id and appSecret. Payment checking is switched off before Init, and
     * both Init callbacks only log.
     */
    @Override
    public void doApplication(Context app) {
        adConfig = JNIHelper.getAdConfig(name);
        Log.w(JNIHelper.getSdkConfig().adName, ">>>doApplication--->app_id：" + adConfig.app_id);
        MiMoNewSdk.init(app, adConfig.app_id, app.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("xiaomi", "onSuccess: " + adConfig.app_id);
                    }

                    @Override
                    public void onFailed(int errCode) {
                        Log.i("xiaomi", errCode + ":onFailed: " + adConfig.app_id);
                    }
                });
        MiCommplatform.setNeedCheckPayment(false);
        //参数初始化
        MiAppInfo appInfo = new MiAppInfo();

        // The game-center SDK receives the same app_id as the ad SDK, plus appSecret as its app
        // key.
        appInfo.setAppId(adConfig.app_id);
        appInfo.setAppKey(adConfig.appSecret);

        MiCommplatform.Init(app, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> arg0, int arg1) {
                Log.i("xiaomi", ":finishInitProcess: " + arg1);
            }

            @Override
            public void onMiSplashEnd() {
                Log.i("xiaomi", ":onMiSplashEnd: ");
            }
        });
    }

    /**
     * Returns true when this call comes less than MIN_DELAY_TIME ms after the previous one, and
     * records the current time on every call. Example: calls at t=1000 and t=1300 differ by 300,
     * so the result is true. A call at t=1900 differs by 600, so it returns false. Because every
     * call stores its time, a steady stream of taps 300 ms apart keeps returning true.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void doStart() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doAttachBaseContext(Context base) {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doResume() {

    }

    @Override
    public void doPause() {

    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doNewIntent(Intent newIntent) {
    }

    /**
     * Returns true for every ad type without checking anything.
     */
    public boolean checkAdIsOverdue(AdType.YzAdType adType) {
        return true;
    }

    /**
     * location is a JSON string that must hold "location" and "isTimeRefresh"; "isSceneRefresh"
     * and "refresh_banner_ad_time" come from local config. With scene refresh on, every call shows
     * a banner at once. With it off, the first call shows a banner and starts a timer, and
     * timer-driven calls return early. The request event is sent before any of these checks.
     */
    @Override
    public void showBanner(String location) {
        // Restarts the banner_ad_sort walk for this request. showBan never resets it, so the timed
        // refreshes continue from wherever this value was left.
        showBannerIndex = 0;
        _iAdListeners.sendEvent(AdEventConfig.key.banner_request, AdEventConfig.banner_request);
        try {
            // Input that is not valid JSON, or that lacks a key, throws into the catch below. That
            // catch calls showBan with _location, which still holds the previous location, or null
            // on the first call.
            JSONObject config = new JSONObject(location);
            _location = config.getString("location");
            boolean isTimeRefresh = config.getBoolean("isTimeRefresh");
            boolean isSceneRefresh = JNIHelper.getLocalConfigBool("isSceneRefresh");
            int refresh_banner_ad_time = JNIHelper.getLocalConfigInt("refresh_banner_ad_time");

            LogUtil.debug(JNIHelper.getSdkConfig().adName,"isTimeRefresh=" + isTimeRefresh + "!isSceneRefresh=" + !isSceneRefresh);
            // Example: isTimeRefresh true and isSceneRefresh false means the refresh timer below
            // already owns the reloads, so the caller's timed call stops here and leaves the
            // current banner in place.
            if (isTimeRefresh && !isSceneRefresh) {
                return;
            }

            int show_width = 180;
            int show_height = 180;
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "1111111111111=");
            // Sizes default to 180x180 unless "native_banner_configs" exists. If it exists but has
            // no entry for this location, locationConfig is null, the getInt call throws, and the
            // catch falls back to showBan.
            if (JNIHelper.isLocalConfigKey("native_banner_configs")) {
                if (bannerConfig == null) {
                    initArrayJsonObject();
                }
                JSONObject locationConfig = bannerConfig.get(_location);
                show_height = locationConfig.getInt("st_banner_height");
                show_width = locationConfig.getInt("st_banner_width");
            }
            // Re-shows the already loaded "new native" banners at the configured size before any
            // reload, so a hidden native banner reappears right away.
            visibleBanner(show_height, show_width);

            if (isSceneRefresh) {
                showBan(_location);
            } else {
                //未显示时先显示一次，再启动定时刷新
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "isShowBanner=" + isShowBanner);
                if (!isShowBanner) {
                    showBan(_location);
                }
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "_handler=" + _handler);
                // The refresh loop is created once and runs until hideBanner stops it. Later
                // calls reuse it, and a new refresh_banner_ad_time is not picked up because the
                // closure captured the first value.
                if (_handler == null) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "_handler=11111111111");
                    // The no-argument Handler binds to the calling thread's Looper, so showBanner
                    // must run on a thread that has one, normally the main thread; otherwise the
                    // constructor throws into the catch.
                    _handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "_handler=22222222222===" + refresh_banner_ad_time);
                            showBan(_location);
                            // Each tick schedules the next one with what=0, which is the same code
                            // hideBanner(String) removes with removeMessages(0).
                            _handler.sendEmptyMessageDelayed(0, refresh_banner_ad_time * 1000);
                        }
                    };

                    // The delay is in milliseconds: a refresh_banner_ad_time of 30 gives 30 * 1000
                    // = 30000 ms between reloads. A value of 0 posts every tick with no delay.
                    _handler.sendEmptyMessageDelayed(0, refresh_banner_ad_time * 1000);
                }
            }
        } catch (Exception e) {
            showBan(_location);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showBan >>>> ==========::::" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Picks the banner source from "banner_first_ad": "native" loads the new native banner at
     * index 0, "native_mod" loads the native template banner, and "default", any other value, a
     * missing value or any exception shows the SDK banner. Before that it preloads a reward video
     * if none is cached.
     */
    public void showBan(final String location) {
        if (_mmRewardVideoAd == null) {
            // Preloads a reward video on every banner show while none is cached, so a later
            // showVideo can often play at once.
            initVideo(false);
        }
        // Resets showBannerCount only; the showBannerIndex fallback position is left as set by
        // showBanner.
        showBannerCount = 0;
        try {
            int show_width = 180;
            int show_height = 180;
            if (JNIHelper.isLocalConfigKey("native_banner_configs")) {
                if (bannerConfig == null) {
                    initArrayJsonObject();
                }
                // If native_banner_configs exists but has no entry for this location, getInt
                // throws and the catch shows the default banner instead.
                JSONObject locationConfig = bannerConfig.get(location);
                show_height = locationConfig.getInt("st_banner_height");
                show_width = locationConfig.getInt("st_banner_width");
            }
            String bannerAd = JNIHelper.getLocalConfigStr("banner_first_ad");
            if (bannerAd != null && bannerAd.equals("native")) {
                showNewNativeBannerAd(show_height, show_width, 0);
            } else if (bannerAd != null && bannerAd.equals("default")) {
                showDefaultBanner();
            } else if (bannerAd != null && bannerAd.equals("native_mod")) {
                showNativeBannerAd(0);
            } else {
                showDefaultBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDefaultBanner();
        }
    }

    /**
     * Records splash_time, debounces, sends a request event, then either plays the cached reward
     * video or calls initVideo(true), which loads a video and calls showVideo again once it has
     * loaded.
     */
    @Override
    public void showVideo() {
        // splash_time is written before the debounce check, so even an ignored tap pushes back the
        // next doRestart video.
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        // isFastClick has already stored the time; a debounced call returns here without sending
        // any event or callback.
        if (isFastClick()) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        _iAdListeners.sendEvent(AdEventConfig.key.video_request, AdEventConfig.video_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_mmRewardVideoAd != null) {
                    _mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            _iAdListeners.sendEvent(AdEventConfig.key.video_show_success, AdEventConfig.video_show_success);
                            // Cleared on show so the same ad is never shown twice; the next
                            // showVideo has to load, unless the preload in onAdVideoComplete has
                            // already refilled it.
                            _mmRewardVideoAd = null;
                            // Hides the navigation bar again once the ad is on screen.
                            JNIHelper.hideNavbar((Activity) _app);
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd ad) {
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                            _iAdListeners.sendEvent(AdEventConfig.key.video_click_success, AdEventConfig.video_click_success);
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd ad) {
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd ad, MMAdReward rewardItem) {

                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd ad) {
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                            // The game's reward comes from doComplete("Video") on video
                            // completion; onAdReward does nothing. A skipped video therefore gives
                            // no reward and sends no failure.
                            _iAdListeners.doComplete("Video");
                            // 完成
                            initVideo(false);
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                            _iAdListeners.sendEvent(AdEventConfig.key.video_show_error, AdEventConfig.video_show_error + "code=" + error.errorCode + "msg=" + error.errorMessage);
                            // Playback errors report failure and drop the broken ad, so the next
                            // showVideo loads a new one.
                            _mmRewardVideoAd = null;
                            _iAdListeners.doFail("Video", "视频广告错误！");
                        }
                    });
                    // showAd runs after setInteractionListener above, so the shown, click,
                    // completion and error callbacks all reach this listener.
                    _mmRewardVideoAd.showAd((Activity) _app);
                } else {
                    initVideo(true);
                }
            }
        });

    }

    /**
     * Resets the interstitial fallback position and picks the first source from
     * "intersititial_first_ad": "native" gives the new native interstitial, "default" gives the
     * SDK interstitial, "video" gives the full-screen interstitial video, and "native_mod" gives
     * the native template interstitial. Any other value, a missing value or an exception uses the
     * default interstitial.
     */
    @Override
    public void showInterstitial() {
        isBannerShow = false;
        showInterstitialCount = 0;
        // When no network is detected, JNIHelper.setNetworkMethod is called, and the interstitial
        // request still continues.
        if (!JNIHelper.isNetworkAvailable()) {
            JNIHelper.setNetworkMethod();
        }
        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request, AdEventConfig.intersititial_request);
        // Runs the runtime permission check on every interstitial request.
        checkAndRequestPermissions();
        try {
            // The key is spelled "intersititial_first_ad", and the config must use that exact
            // spelling or the default branch is taken.
            String interstitialFirstAd = JNIHelper.getLocalConfigStr("intersititial_first_ad");
            if (interstitialFirstAd != null && interstitialFirstAd.equals("native")) {
                showNewNativeInterstitialAd(0);
            } else if (interstitialFirstAd != null && interstitialFirstAd.equals("default")) {
                showDefaultInterstitialAd();
            } else if (interstitialFirstAd != null && interstitialFirstAd.equals("video")) {
                showUnifiedInterstitialVideo();
            } else if (interstitialFirstAd != null && interstitialFirstAd.equals("native_mod")) {
                showNativeInterstitialAd(0);
            } else {
                showDefaultInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDefaultInterstitialAd();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: ShowInterstitial >>>> 调用插屏广告" + JNIHelper.isNetworkAvailable());
    }

    /**
     * Stops the refresh timer and hides every banner kind. The location argument is only logged.
     */
    @Override
    public void hideBanner(String location) {
        try {
            isShowBanner = false;
            // Stops the timed refresh; the next showBanner starts it again.
            if (_handler != null) {
                _handler.removeMessages(0);
                _handler = null;
            }
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner >>>> location11111=" + location);
            hideBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JS: 隐藏Banner广告 >>>> location222222=" + location);
    }

    /**
     * Sends the full-screen video request event and then plays the cached ad or loads one.
     * Exceptions are only printed.
     */
    @Override
    public void showFullScreenVideo() {
        try {
            _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request, AdEventConfig.intersititial_video_request);
            showUnifiedInterstitialVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Native: showFullScreenVideo >>>> 调用插屏视频广告 >>>>");
    }


    /**
     * Only logs; nothing is shown.
     */
    @Override
    public void showFloatIcon(int x, int y) {
        System.out.println("Native: showFloatIcon >>>> 调用浮窗广告");
    }

    /**
     * Only logs; the posted runnable is empty.
     */
    @Override
    public void hideFloatIcon() {
        System.out.println("Native: hideFloatIcon >>>> 隐藏浮窗广告");
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Opens a fixed store details URI with ACTION_VIEW. If no installed activity handles it,
     * startActivity throws ActivityNotFoundException, which this method does not catch.
     */
    @Override
    public void gotoYSIntent() {
        Uri uri = Uri.parse("market://details?id=" + "com.velsavex.hpryxscj.nearme.gamecenter");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        _app.startActivity(intent);
    }

    @Override
    public void gotoMiniGameIntent() {
        {
            String App_Id = "com.velsavex.hcxssfr.kyx.nearme.gamecenter";
            Uri uri = Uri.parse("hap://game/" + App_Id);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            _app.startActivity(intent);
        }
    }

    /**
     * Shows an exit ad chosen by the "exit_ad" setting (1 means full-screen video, 2 means
     * interstitial, any other value means none), then always opens the game-center exit dialog.
     * The ad call is skipped while insertVideoIsPlayIng is true.
     */
    @Override
    public void gameExit() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:点击游戏退出");
        _iAdListeners.sendEvent(AdEventConfig.key.game_exit_show, AdEventConfig.game_exit_show);
        try {
            // The null check keeps getLocalConfigInt from running on a missing key. Any exception
            // is swallowed, so the exit dialog below is still shown.
            if (!JNIHelper.localConfigIsNull("exit_ad") && !insertVideoIsPlayIng) {
                int exit_ad = JNIHelper.getLocalConfigInt("exit_ad");
                switch (exit_ad) {
                    case 1:
                        showFullScreenVideo();

                        System.out.println("退出弹视频广告");
                        break;
                    case 2:
                        showInterstitial();
                        System.out.println("退出弹插屏广告");
                        break;
                }
            }
        } catch (Exception e) {
        }
        MiCommplatform.getInstance().miAppExit((Activity) _app, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.i("ceshi", "onExit: " + code);
                // Only result code 10001 closes the game. Any other code leaves the Activity
                // running.
                if (code == 10001) {
                    ((Activity) _app).finish();
                    // finish() is followed by killProcess, so the process ends at once instead of
                    // waiting for the Activity lifecycle to finish.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

    }

    /**
     * Builds bannerConfig from "native_banner_configs", keyed by each entry's "location". A
     * duplicate location keeps the later entry: with [{location:"a",w:1},{location:"a",w:2}] the
     * map holds the second one. If the array is missing, bannerConfig stays null. An exception
     * partway through leaves a partly filled map in place.
     */
    public void initArrayJsonObject() {
        try {
            JSONArray banner = JNIHelper.getLocalConfigJSONArray("native_banner_configs");
            if (banner != null) {
                bannerConfig = new HashMap<>();
                for (int i = 0; i < banner.length(); i++) {
                    JSONObject b = (JSONObject) banner.get(i);
                    bannerConfig.put(b.getString("location"), b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the new native interstitial list and the new native banner list first, then the
     * native template interstitial list from "native_intersititial_pos_id". Each wrapper receives
     * this adapter, the Activity, its position id and its index.
     */
    @Override
    public void initNativeInterstitial() {
        try {
            initNewNativeInterstitial();
            initNewNativeBanner();
            // The list is replaced, not appended to, so calling this again drops the previous
            // wrappers from the list.
            nativeInterstitialList = new ArrayList<>();
            JSONArray jsonInters = JNIHelper.getLocalConfigJSONArray("native_intersititial_pos_id");
            if (jsonInters != null) {
                for (int i = 0; i < jsonInters.length(); i++) {
                    // A non-string array element throws ClassCastException. The catch then leaves
                    // the list holding only the wrappers created before it.
                    NativeInterstitialAd interstitialAd = new NativeInterstitialAd(this, (Activity) _app, (String) jsonInters.get(i), i);
                    nativeInterstitialList.add(interstitialAd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the wrapper at index on the UI thread. An index past the end covers both an empty and
     * a null list: it reports no data and takes the next "interstitial_ad_sort" entry. If reading
     * the sort list throws, it shows the default interstitial instead.
     */
    public void showNativeInterstitialAd(int index) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeInterstitialList != null && nativeInterstitialList.size() > index) {
                    nativeInterstitialList.get(index).loadNativeAd();
                } else {
                    _iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_no_data, AdEventConfig.native_intersititial_no_data);
                    try {
                        JSONArray interstitialAdSort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                        // The walk stops once showInterstitialCount reaches the sort list length.
                        // For example, ["diy","def"] allows two fallbacks per showInterstitial
                        // call.
                        if (interstitialAdSort != null && interstitialAdSort.length() > showInterstitialCount) {
                            showInterstitialFromSort(interstitialAdSort.get(showInterstitialCount).toString());
                        }
                    } catch (Exception e) {
                        showInterstitialAd();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same building scheme as initNativeInterstitial, for the "new native" interstitial ids.
     */
    public void initNewNativeInterstitial() {
        try {
            newNativeInterstitialList = new ArrayList<>();
            JSONArray jsonInters = JNIHelper.getLocalConfigJSONArray("new_native_intersititial_pos_id");
            if (jsonInters != null) {
                for (int i = 0; i < jsonInters.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化渲染插屏id" + jsonInters.get(i));
                    NewNativeInterstitialAd interstitialAd = new NewNativeInterstitialAd(this, (Activity) _app, (String) jsonInters.get(i), i);
                    newNativeInterstitialList.add(interstitialAd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same no-data and fallback handling as showNativeInterstitialAd, using the new native list.
     */
    public void showNewNativeInterstitialAd(int index) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newNativeInterstitialList != null && newNativeInterstitialList.size() > index) {
                    newNativeInterstitialList.get(index).loadNativeAd();
                } else {
                    _iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_no_data, AdEventConfig.native_intersititial_no_data);
                    try {
                        JSONArray interstitialAdSort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                        if (interstitialAdSort != null && interstitialAdSort.length() > showInterstitialCount) {
                            showInterstitialFromSort(interstitialAdSort.get(showInterstitialCount).toString());
                        }
                    } catch (Exception e) {
                        showInterstitialAd();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Moves to the next fallback before dispatching, so a fallback that fails again reads the
     * following entry. Trace with sort ["diy","def"] and an empty new native list: "native" finds
     * no data at count 0, "diy" runs (count 1), finds no data again, then "def" runs (count 2) and
     * shows the default. Unknown names take up a slot and show nothing.
     */
    private void showInterstitialFromSort(String source) {
        showInterstitialCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏排序========" + source);
        switch (source) {
            case "diy":
                showNewNativeInterstitialAd(0);
                break;
            case "mod":
                showNativeInterstitialAd(0);
                break;
            case "def":
                showDefaultInterstitialAd();
                break;
        }
    }

    /**
     * Same scheme as showInterstitialFromSort for banners, using showBannerIndex and
     * "banner_ad_sort". Unknown names consume a position and show nothing.
     */
    private void showBannerFromSort(String source) {
        showBannerIndex++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner排序========" + source);
        switch (source) {
            case "diy":
                try {
                    int show_width = 180;
                    int show_height = 180;
                    // The size lookup uses _location from the last showBanner call. A missing
                    // entry throws, and the catch prints it without showing any banner.
                    if (JNIHelper.isLocalConfigKey("native_banner_configs")) {
                        if (bannerConfig == null) {
                            initArrayJsonObject();
                        }
                        JSONObject locationConfig = bannerConfig.get(_location);
                        show_height = locationConfig.getInt("st_banner_height");
                        show_width = locationConfig.getInt("st_banner_width");
                    }
                    showNewNativeBannerAd(show_height, show_width, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "mod":
                showNativeBannerAd(0);
                break;
            case "def":
                showDefaultBanner();
                break;
        }
    }

    /**
     * Builds the new native banner wrappers from "new_native_banner_pos_id", each created with a
     * fixed 180 and its index. A non-string id stops the loop in the same way as in
     * initNativeInterstitial.
     */
    public void initNewNativeBanner() {
        try {
            newBannerList = new ArrayList<>();
            JSONArray banner = JNIHelper.getLocalConfigJSONArray("new_native_banner_pos_id");
            if (banner != null) {
                for (int i = 0; i < banner.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生bannerID :" + banner.get(i));
                    NewNativeBannerAd bannerAd = new NewNativeBannerAd(this, (Activity) _app, (String) banner.get(i), 180, i);
                    newBannerList.add(bannerAd);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every banner kind, then loads the new native banner at index with the given size. A
     * null list shows the default banner directly. An empty list or an index out of range reports
     * no data and takes the next "banner_ad_sort" entry, unless a banner is already showing.
     */
    public void showNewNativeBannerAd(final int show_height, final int show_width, final int index) {
        try {
            if (newBannerList != null) {
                hideBanner();
                LogUtil.debug(JNIHelper.getSdkConfig().adName, newBannerList.size() + "showNativeBannerAd >>>>>>>>>>" + index);
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (newBannerList != null && newBannerList.size() > index) {
                            newBannerList.get(index).loadNativeAd(show_height, show_width);
                        } else {
                            _iAdListeners.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                            try {
                                JSONArray bannerAdSort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                                // If a banner has become visible in the meantime, isShowBanner is
                                // true and no fallback is tried.
                                if (!isShowBanner && bannerAdSort != null && bannerAdSort.length() > showBannerIndex) {
                                    showBannerFromSort(bannerAdSort.get(showBannerIndex).toString());
                                }
                            } catch (Exception e) {
                                showDefaultBanner();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                showDefaultBanner();
            }
        } catch (Exception e) {
            showDefaultBanner();
            e.printStackTrace();
        }
    }

    /**
     * Calls showNativeAd with the given size on every new native banner wrapper. It does no
     * loading and does nothing while the list is null.
     */
    public void visibleBanner(int show_height, int show_width) {
        try {

            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newBannerList != null) {
                        for (int j = 0; j < newBannerList.size(); j++) {
                            newBannerList.get(j).showNativeAd(show_height, show_width);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the native template banners from "native_banner_pos_id", using "banner_show_height"
     * when that key exists and 200 otherwise. It then preloads a reward video and an interstitial
     * video and builds bannerConfig. An exception while building the list skips all three
     * preloads.
     */
    @Override
    public void initNativeBanner() {
        try {
            bannerList = new ArrayList<>();
            JSONArray banner = JNIHelper.getLocalConfigJSONArray("native_banner_pos_id");
            int banner_show_height = 200;
            if (JNIHelper.isLocalConfigKey("banner_show_height")) {
                banner_show_height = JNIHelper.getLocalConfigInt("banner_show_height");
            }

            if (banner != null) {
                for (int i = 0; i < banner.length(); i++) {
                    NativeBannerAd bannerAd = new NativeBannerAd(this, (Activity) _app, (String) banner.get(i), banner_show_height, i);
                    bannerList.add(bannerAd);
                }
            }

            initVideo(false);
            initUnifiedInterstitialVideo(false);
            initArrayJsonObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the UI thread it hides every banner and loads the template banner at index. When that
     * index has no wrapper, it tries the next "banner_ad_sort" entry, sends the no-data event and
     * then also calls showDefaultBanner.
     */
    public void showNativeBannerAd(final int index) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBanner();
                if (bannerList != null && bannerList.size() > index) {
                    bannerList.get(index).loadNativeAd();
                } else {
                    try {
                        JSONArray bannerAdSort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                        if (!isShowBanner && bannerAdSort != null && bannerAdSort.length() > showBannerIndex) {
                            showBannerFromSort(bannerAdSort.get(showBannerIndex).toString());
                        }
                    } catch (Exception e) {
                        showDefaultBanner();
                        e.printStackTrace();
                    }
                    _iAdListeners.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                    showDefaultBanner();
                }
            }
        });
    }

    //插屏视频
    public void showUnifiedInterstitialVideo() {
        // playFullScreenVideo dereferences _mmFullScreenInterstitialAd without a check, so it is
        // only reached when the ad is cached, either from here or from the load callback that has
        // just stored it.
        if (_mmFullScreenInterstitialAd != null) {
            playFullScreenVideo();
        } else {
            initUnifiedInterstitialVideo(true);
        }
    }

    //加载插屏视频
    public void initUnifiedInterstitialVideo(boolean isShow) {
        try {
            // Creates a new loader on every call with the "unified_intersititial_video_pos_id" id
            // and a 1080x1920 config tied to the Activity. onCreate runs before load.
            mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(((Activity) _app).getApplication(), JNIHelper.getLocalConfigStr("unified_intersititial_video_pos_id"));
            mFullScreenInterstitialAd.onCreate();

            MMAdConfig mmAdConfig = new MMAdConfig();
            mmAdConfig.supportDeeplink = true;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.viewWidth = 1080;
            mmAdConfig.viewHeight = 1920;
            mmAdConfig.setInsertActivity((Activity) _app);

            mFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    _mmFullScreenInterstitialAd = ad;
                    // isShow separates load-and-play (true) from a silent preload (false).
                    if (isShow) {
                        playFullScreenVideo();
                    }
                }

                // A load error sends no event and starts no fallback, so a requested video that
                // fails to load shows nothing.
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放插屏视频
    public void playFullScreenVideo() {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before showAd, so no event of the show is missed.
                _mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_show_success, AdEventConfig.intersititial_video_show_success);
                        // A shown ad is used up; the next showUnifiedInterstitialVideo loads a new one.
                        _mmFullScreenInterstitialAd = null;
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_click_success, AdEventConfig.intersititial_video_click_success);
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        // Only a completed video triggers a preload; after a skip or close the next
                        // show loads a new ad.
                        initUnifiedInterstitialVideo(false);
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                    }

                    // A render failure clears the cached ad and reports it under the request-error
                    // key with the SDK's code and message.
                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                        _mmFullScreenInterstitialAd = null;
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request_error, AdEventConfig.intersititial_video_request_error + "code=" + code + "msg=" + msg);
                    }
                });
                // Playback runs on the UI thread. The ad stays cached until onAdShown, so a second
                // call before the ad appears calls showAd on the same ad again.
                _mmFullScreenInterstitialAd.showAd((Activity) _app);
            }
        });

    }

    /**
     * Only logs; no ad is shown.
     */
    @Override
    public void showNativeMoreGame() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showMoreGame >>>> 调用原生更多游戏");
    }

    /**
     * On the UI thread it hides every banner, creates the container on first use and loads a new
     * SDK banner into it. runOnUiThread runs at once on the UI thread, so hideBanner's runnable
     * makes the container invisible first, and the check below then makes it visible again when it
     * has children.
     */
    public void showDefaultBanner() {
        ((Activity) _app).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        //先隐藏其他广告
                        hideBanner();
                        if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                            bannerContainerView.setVisibility(View.VISIBLE);
                        }
                        if (bannerContainerView == null) {
                            initBannerContainerView();
                        }

                        try {
                            initxiaomiBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * Adds a full-screen RelativeLayout to the Activity's content and puts a bottom-aligned banner
     * container in it. Portrait uses content width with a height of 220. Any other orientation
     * uses DensityUtil.dip2px(320) as the width, a height of 240, and horizontal centering.
     */
    private void initBannerContainerView() {

        //初始化根布局
        rootContainer = new RelativeLayout(_app);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        ((Activity) _app).addContentView(rootContainer, rootParams);

        //初始化banner容器
        RelativeLayout.LayoutParams bannerParams;
        // Only the exact string "portrait" selects the portrait size; every other value takes the
        // landscape branch.
        if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 220);
        } else {
            bannerParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(_app, 320), 240);
            bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainerView = new RelativeLayout(_app);
        bannerContainerView.setGravity(Gravity.BOTTOM);
        bannerContainerView.setLayoutParams(bannerParams);
        rootContainer.addView(bannerContainerView);

    }

    //xiaomibanner
    private void initxiaomiBanner() {

        // Creates a new banner loader on every call with the "banner_pos_id" id. The 640x320 image
        // and 600x90 view values go to the SDK, and the ad renders into bannerContainerView.
        MMAdBanner bannerAd = new MMAdBanner(((Activity) _app).getApplication(), JNIHelper.getLocalConfigStr("banner_pos_id"));
        bannerAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        // The container must already exist; showDefaultBanner creates it before calling this
        // method.
        mmAdConfig.setBannerContainer(bannerContainerView);
        mmAdConfig.setBannerActivity((Activity) _app);

        bannerAd.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad in the list is used. A null or empty list does nothing and
                // starts no fallback.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    if (mBannerAd != null) {
                        // Waits 500 ms before showing. The no-argument Handler needs a Looper on
                        // the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                    @Override
                                    public void onAdShow() {
                                        // A shown banner sets the flag that stops later
                                        // banner_ad_sort fallbacks.
                                        isShowBanner = true;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_show_success, AdEventConfig.banner_show_success);

                                    }

                                    @Override
                                    public void onAdClicked() {
                                        isShowBanner = false;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_click_success, AdEventConfig.banner_click_success);
                                    }

                                    @Override
                                    public void onAdRenderFail(int code, String msg) {
                                        isShowBanner = false;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_show_error, AdEventConfig.banner_show_error + "code+" + code + "msg=" + msg);
                                    }

                                    @Override
                                    public void onAdDismissed() {

                                    }
                                });
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Load failure clears the flag and then tries the next "banner_ad_sort" entry at
                // the current showBannerIndex.
                isShowBanner = false;
                _iAdListeners.sendEvent(AdEventConfig.key.banner_request_error, AdEventConfig.banner_request_error + "code+" + error.errorCode + "msg=" + error.errorMessage);
                try {
                    JSONArray bannerAdSort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                    if (!isShowBanner && bannerAdSort != null && bannerAdSort.length() > showBannerIndex) {
                        showBannerFromSort(bannerAdSort.get(showBannerIndex).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the flags synchronously, then on the UI thread hides every template and new native
     * wrapper and the SDK banner container. Loaded ads are left in place, so visibleBanner or a
     * container made visible again can reuse them.
     */
    public void hideBanner() {
        try {
            isBanner = true;
            isShowBanner = false;
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (bannerList != null) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            bannerList.get(i).hideNativeAd();
                        }
                    }
                    if (newBannerList != null) {
                        for (int j = 0; j < newBannerList.size(); j++) {
                            newBannerList.get(j).hideNativeAd();
                        }
                    }
                    // The container is hidden only when it holds a view. An empty container keeps
                    // whatever visibility it already had.
                    if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                        bannerContainerView.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the SDK banner container. The flags and the native wrappers stay as they are.
     */
    public void hideDefaultBanner() {
        ((Activity) _app).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                            bannerContainerView.setVisibility(View.INVISIBLE);                        }
                    }
                }
        );
    }


    /**
     * Public entry to the default interstitial. The native interstitial wrappers call it when
     * their fallback fails.
     */
    public void showInterstitialAd() {
        showDefaultInterstitialAd();
    }

    //加载插屏广告
    private void showDefaultInterstitialAd() {
        // Plays the cached interstitial if one exists; otherwise it loads one with isShow set to
        // true, which plays it on arrival.
        if (_mmInterstitialAd != null) {
            playInterstitialAd();
        } else {
            initDefaultInterstitialAd(true);
        }
    }

    //预加载插屏广告
    private void initDefaultInterstitialAd(boolean isShow) {
        ((Activity) _app).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A new loader is created on every call. The config key is spelled
                        // "intersititia_pos_id", and the local config must use that exact
                        // spelling.
                        MMAdInterstitial interstitialAd = new MMAdInterstitial(((Activity) _app).getApplication(), JNIHelper.getLocalConfigStr("intersititia_pos_id"));
                        interstitialAd.onCreate();

                        MMAdConfig mmAdConfig = new MMAdConfig();
                        mmAdConfig.supportDeeplink = true;
                        // The view size is fixed at 450x300, while the image size and video
                        // orientation follow screenOrientation: 1080 wide by 1920 high for
                        // portrait, swapped otherwise.
                        mmAdConfig.viewWidth = 450;
                        mmAdConfig.viewHeight = 300;
                        //横竖屏
                        if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                            //竖，宽，高
                            mmAdConfig.imageHeight = 1920;
                            mmAdConfig.imageWidth = 1080;
                            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;

                        } else {
                            //横
                            mmAdConfig.imageHeight = 1080;
                            mmAdConfig.imageWidth = 1920;
                            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                        }

                        mmAdConfig.setInsertActivity((Activity) _app);

                        interstitialAd.load(mmAdConfig, new MMAdInterstitial.InsertAdListener() {
                            @Override
                            public void onInsertAdLoaded(List<MMInterstitialAd> ads) {
                                if (ads != null) {
                                    _mmInterstitialAd = ads.get(0);
                                    // A preload with isShow false only caches the ad. A requested
                                    // load plays it right away.
                                    if (isShow) {
                                        playInterstitialAd();
                                    }
                                }
                            }

                            @Override
                            public void onInsertAdLoadError(MMAdError error) {
                                _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_error, AdEventConfig.intersititial_request_error +
                                        "code=" + error.errorCode + ";msg=" + error.errorMessage);
                                // Only a load that was meant to be shown walks
                                // "interstitial_ad_sort". A failed preload just reports the error.
                                if (isShow) {
                                    try {
                                        JSONArray interstitialAdSort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                                        if (interstitialAdSort != null && interstitialAdSort.length() > showInterstitialCount) {
                                            showInterstitialFromSort(interstitialAdSort.get(showInterstitialCount).toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
        );
    }

    //播放插屏
    private void playInterstitialAd() {
        // Does nothing when no interstitial is cached.
        if (_mmInterstitialAd != null) {
            _mmInterstitialAd.show(new MMInterstitialAd.AdInsertActionListener() {
                @Override
                public void onAdShow() {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_success, AdEventConfig.intersititial_show_success);
                    // A shown ad is used up; the next showDefaultInterstitialAd loads a new one.
                    _mmInterstitialAd = null;
                }

                @Override
                public void onAdClicked() {
                    // Clicks and dismissals preload the next interstitial, which is cached when it
                    // arrives.
                    initDefaultInterstitialAd(false);
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_click_success, AdEventConfig.intersititial_click_success);
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal preloads the next interstitial, so the following showInterstitial
                    // with the "default" source can play at once.
                    initDefaultInterstitialAd(false);

                }

                @Override
                public void onAdRenderFail(int code, String msg) {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error + "code=" + code + ";msg=" + msg);
                    // A render failure clears the cache and goes straight to the native template
                    // interstitial at index 0, without advancing the sort position.
                    _mmInterstitialAd = null;
                    showNativeInterstitialAd(0);
                }
            });
        }
    }

    /**
     * Login runs through miLogin after privacy consent, so these IAd hooks do nothing.
     */
    @Override
    public void login() {
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void share() {
    }

    /**
     * Loads a reward video on the UI thread with the "video_pos_id" id and a 1080x1920 config with
     * fixed reward values. isShow decides whether a successful load plays at once through
     * showVideo or is only cached.
     */
    private void initVideo(boolean isShow) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(_app, JNIHelper.getLocalConfigStr("video_pos_id"));

                rewardVideoAd.onCreate();

                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.imageWidth = 1080;
                mmAdConfig.imageHeight = 1920;
                mmAdConfig.viewWidth = 1080;
                mmAdConfig.viewHeight = 1920;
                mmAdConfig.rewardCount = 5;
                mmAdConfig.userId = "test1234";
                mmAdConfig.setRewardVideoActivity((Activity) _app);
                rewardVideoAd.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                        _mmRewardVideoAd = ad;
                        // isShow separates load-and-show (true) from a silent preload (false). On
                        // success with isShow set, showVideo runs again; the click time is cleared
                        // first so a load under 500 ms is not taken for a fast click.
                        if (isShow) {
                            lastClickTime = 0;
                            showVideo();
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError error) {
                        _iAdListeners.sendEvent(AdEventConfig.key.video_request_error, AdEventConfig.video_request_error + "code=" + error.errorCode + "msg=" + error.errorMessage);
                        // Only a load that was meant to be shown reports a failure to the game.
                        if (isShow) {
                            _iAdListeners.doFail("Video", "视频广告错误！");
                        }
                    }
                });
            }
        });
    }

    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * Requests in one dialog, under REQUEST_PERMISSIONS_CODE, every listed permission that is not
     * yet granted. When all are granted, no request is made.
     */
    private void checkAndRequestPermissions() {
        // Only permissions not yet granted are collected.
        if (ActivityCompat.checkSelfPermission(_app, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.READ_PHONE_STATE");
        }
        // 外存储卡
        if (ActivityCompat.checkSelfPermission(_app, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // 网
        if (ActivityCompat.checkSelfPermission(_app, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.INTERNET");
        }
        //日历
        if (ActivityCompat.checkSelfPermission(_app, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.WRITE_CALENDAR");
        }
        //位置权限
        if (ActivityCompat.checkSelfPermission(_app, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        // An empty list means nothing is missing, so requestPermissions is skipped.
        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions((Activity) _app, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * When the stored "ysxy" flag is the string "true", it shows the privacy dialog, and login
     * happens only after the user agrees. Otherwise it reports consent to the game-center SDK and
     * starts login on the UI thread with no dialog.
     */
    public void showDialogYsxy() {
        Log.i("yyyyyyyy", "==" + LocalTools.getLocalDataStr("ysxy").equals("true"));
        if (LocalTools.getLocalDataStr("ysxy").equals("true")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(_app);
            LayoutInflater inflater = ((Activity) _app).getLayoutInflater();
            // The layout is inflated with no parent and then handed to the builder through
            // setView.
            View group = inflater.inflate(R.layout.ysxy_layout, null);
            TextView policyText = group.findViewById(R.id.text5);
            policyText.setClickable(true);
            policyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(_app, WebActivity.class);
                    _app.startActivity(intent);
                    // Viewing the policy stores "true", so the dialog appears again on the next
                    // start until the user agrees.
                    LocalTools.setLocalDataStr("ysxy", "true");
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看隐私政策 ");
                }
            });
            TextView noText = group.findViewById(R.id.dialog_no);
            noText.setClickable(true);
            // Declining finishes the Activity without calling onUserAgreed or login.
            noText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 不同意隐私政策 退出游戏 ");
                    ((Activity) _app).finish();
                }
            });
            Button button = group.findViewById(R.id.dialog_yes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored only when alertDialog is set; it is assigned by
                    // builder.show() below before any tap can happen.
                    if (alertDialog != null) {
                        // Agreeing stores "false", so later calls skip the dialog and go straight
                        // to consent and login.
                        LocalTools.setLocalDataStr("ysxy", "false");
                        alertDialog.dismiss();
                    }
                    try {
                        // onUserAgreed is reported before miLogin, which posts the login 500 ms
                        // later.
                        MiCommplatform.getInstance().onUserAgreed((Activity) _app);
                        miLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 同意隐私政策继续游戏 ");

                }
            });

            builder.setView(group);
            alertDialog = builder.show();

        } else {
            try {
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiCommplatform.getInstance().onUserAgreed((Activity) _app);
                        miLogin();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the game-center login 500 ms later on the calling thread's Looper. The login result is
     * ignored.
     */
    private void miLogin() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiCommplatform.getInstance().miLogin((Activity) _app, new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code, MiAccountInfo info) {
                        }
                    });

                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same privacy flow as init, including login once consent is stored.
     */
    @Override
    public void showPrivacyAgreement() {
        showDialogYsxy();
    }

    /**
     * Plays a full-screen interstitial video when isSplash is set and at least
     * splash_interval_time seconds have passed since splash_time. Example: 75000 ms elapsed gives
     * 75 s, which is at least 60, so the video shows. 59999 ms gives 59 s after integer division,
     * so it does not.
     */
    @Override
    public void doRestart() {
        Long splash_time = LocalTools.getLocalDataLong("splash_time");
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "doRestart: " + JNIHelper.getLocalConfigBool("isSplash"));
        if (splash_interval_time > 0 &&
                ((System.currentTimeMillis() - splash_time) / 1000) >= splash_interval_time &&
                JNIHelper.getLocalConfigBool("isSplash")
        ) {
            // splash_time is updated before the video is shown, so restarts within the next
            // interval do not show another one.
            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The video starts 500 ms after the runnable reaches the UI thread.
                            showFullScreenVideo();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * On the UI thread it first calls the TTAdSdk permission helper, then requests storage plus
     * phone state under code 100 on API 23 and above when storage is missing. After that, location
     * and phone state are requested separately under code 1 whenever they are not granted.
     */
    private void requestPermission() {
        try {
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TTAdSdk.getAdManager().requestPermissionIfNecessary(_app);
                    String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    };//1.声明一个组，内容是需要申请的权限
                    //2.验证是否许可权限

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(_app, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            //4.1没有权限，需要申请。
                            ActivityCompat.requestPermissions((Activity) _app, PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_CODE);
                        }
                    }
                    final int REQUEST_CODE = 1;
                    if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        String[] PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};//1.声明一个组，内容是需要申请的权限
                        ActivityCompat.requestPermissions((Activity) _app, PERMISSION, REQUEST_CODE);//3.申请所需权限
                    }

                    if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};//1.声明一个组，内容是需要申请的权限
                        ActivityCompat.requestPermissions((Activity) _app, PERMISSION, REQUEST_CODE);//3.申请所需权限
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init calls these three hooks; their bodies are empty.
     */
    private void getVerifiedInfo() {
    }

    private void hideActionStatusBar() {
    }

    protected void hideBottomStatusBar() {
    }

}
