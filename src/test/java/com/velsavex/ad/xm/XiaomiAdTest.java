/*
 * Exercises the default ad paths through IAd and checks the report lines made by each one:
 * rewarded video, interstitial, full-screen video, default banner, the exit dialog, the
 * full-screen ad shown on restart, and the store links. Each test launches with serverConfig(),
 * sometimes edited, and then advances time with idle or ShadowLooper. Several tests remove a
 * position id and check the fallback through the matching sort list.
 */
package com.velsavex.ad.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.GameTest;
import com.velsavex.Local.LocalTools;
import com.velsavex.sdk.IAd;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class XiaomiAdTest extends GameTest {

    private static int count(String report) {
        // Counts exact matches in reports(); any change to a string's wording breaks the
        // assertions that use it.
        return Collections.frequency(reports(), report);
    }

    private static final String VIDEO_REQUEST = "sendEvent video_request: 激励视频请求调用";
    private static final String VIDEO_SHOWN = "sendEvent video_show_success: 激励视频展示成功";
    private static final String INTERSTITIAL_SHOWN = "sendEvent intersititial_show_success: 默认插屏展示成功";
    private static final String FULL_SCREEN_SHOWN = "sendEvent intersititial_video_show_success: 插屏视频展示成功";
    private static final String BANNER_SHOWN = "sendEvent banner_show_success: Banner展示成功";

    @Test
    public void rewardedVideoLoadsPlaysAndReportsTheReward() throws Exception {
        IAd ad = launch(serverConfig());
        ad.showVideo();
        idle(1100);
        assertEquals(1, count(VIDEO_SHOWN));
        assertEquals(1, count("doComplete Video"));
    }

    @Test
    public void rewardedVideoThatFailsToPlayIsDroppedAndTheNextOneLoads() throws Exception {
        IAd ad = launch(serverConfig());
        ad.initNativeBanner();
        idle(1100);
        // The main looper is advanced 31 minutes past the first load before showing. That show
        // fails with doFail, and the next call loads and plays a new video.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        ad.showVideo();
        idle(600);
        assertEquals(1, count("doFail Video: 视频广告错误！"));
        ad.showVideo();
        idle(1100);
        assertEquals(1, count(VIDEO_SHOWN));
        assertEquals(1, count("doComplete Video"));
    }

    @Test
    public void rewardedVideoDropsASecondCallWithin500msAndReportsALoadError() throws Exception {
        JSONObject config = serverConfig();
        // With no video position id, every load fails with error code -300.
        config.remove("video_pos_id");
        IAd ad = launch(config);
        ad.showVideo();
        idle(100);
        // The second call comes 100 ms after the first. Only one request report is made, so the
        // call was dropped.
        ad.showVideo();
        idle(1100);
        assertEquals(1, count(VIDEO_REQUEST));
        assertEquals(0, count(VIDEO_SHOWN));
        assertEquals(1, count("doFail Video: 视频广告错误！"));
        assertTrue(reports().contains("sendEvent video_request_error: 激励视频请求失败code=-300msg=no ad position id"));
    }

    @Test
    public void interstitialShowsFromEachFirstSource() throws Exception {
        IAd ad = launch(serverConfig());
        ad.showInterstitial();
        idle(1100);
        assertEquals(1, count(INTERSTITIAL_SHOWN));
        ad.showInterstitial();
        idle(1100);
        assertEquals(2, count(INTERSTITIAL_SHOWN));

        // When the first source is "video", the interstitial call plays a full-screen video and
        // makes that report instead.
        JSONObject config = serverConfig().put("intersititial_first_ad", "video");
        ad = launch(config);
        ad.showInterstitial();
        idle(1100);
        assertEquals(1, count(FULL_SCREEN_SHOWN));
    }

    @Test
    public void interstitialWithoutItsPositionIdWalksTheSortList() throws Exception {
        JSONObject config = serverConfig().put("interstitial_ad_sort", new JSONArray().put("diy"));
        // The key is spelled "intersititia_pos_id" exactly as the config uses it. Removing it
        // together with a sort list of "diy" sends the interstitial to the native one.
        config.remove("intersititia_pos_id");
        IAd ad = launch(config);
        ad.initNativeInterstitial();
        ad.showInterstitial();
        idle(2100);
        assertEquals(0, count(INTERSTITIAL_SHOWN));
        assertEquals(1, count("sendEvent native_intersititial_show_success: 原生插屏展示成功"));
    }

    @Test
    public void interstitialWithoutNetworkOffersTheSettings() throws Exception {
        IAd ad = launch(serverConfig());
        Context app = activity.getApplication();
        // Clearing the active network makes showInterstitial open an AlertDialog instead of
        // loading an ad.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ad.showInterstitial();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent started;
        // The loop skips earlier started activities, such as permission requests, until it finds
        // the wireless settings intent. The started value is null if none was started.
        while ((started = Shadows.shadowOf(activity).getNextStartedActivity()) != null && !Settings.ACTION_WIRELESS_SETTINGS.equals(started.getAction())) {
            // the permission requests of the launch come first
        }
        assertTrue(started != null);
    }

    @Test
    public void fullScreenVideoLoadsAndPlaysANewAdEachTime() throws Exception {
        IAd ad = launch(serverConfig());
        ad.showFullScreenVideo();
        // The full-screen ad is loaded before it shows, so nothing is reported synchronously.
        assertEquals(0, count(FULL_SCREEN_SHOWN));
        idle(1100);
        assertEquals(1, count(FULL_SCREEN_SHOWN));
        ad.showFullScreenVideo();
        idle(1100);
        assertEquals(2, count(FULL_SCREEN_SHOWN));
    }

    private View defaultBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View root = content.getChildAt(i);
            // The class must be exactly RelativeLayout, so subclasses are skipped. The method
            // returns that layout's first child, or null if no such layout exists.
            if (root.getClass() == android.widget.RelativeLayout.class) {
                return ((ViewGroup) root).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void defaultBannerShowsAtTheBottomRefreshesUntilHidden() throws Exception {
        IAd ad = launch(serverConfig());
        ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        // The default banner needs 1600 ms here, longer than the other ads' 1100 ms.
        idle(1600);
        assertEquals(1, count(BANNER_SHOWN));
        View container = defaultBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Banner 广告", ((TextView) ((ViewGroup) container).getChildAt(0)).getText().toString());

        // One more show report after 30 seconds is the timed refresh, even though isTimeRefresh is
        // false.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, count(BANNER_SHOWN));

        ad.hideBanner("home");
        // After the hide, 60 seconds bring no new show, and the container is set INVISIBLE rather
        // than GONE.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, count(BANNER_SHOWN));
        assertEquals(View.INVISIBLE, container.getVisibility());

        ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle(1600);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Showing again gives one show at once and one refresh 30 seconds later: 2 + 2 = 4.
        assertEquals(4, count(BANNER_SHOWN));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void defaultBannerWithoutItsPositionIdWalksTheSortList() throws Exception {
        JSONObject config = serverConfig().put("banner_ad_sort", new JSONArray().put("diy"));
        config.remove("banner_pos_id");
        IAd ad = launch(config);
        ad.initNativeInterstitial();
        ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle(2100);
        assertEquals(0, count(BANNER_SHOWN));
        assertEquals(1, count("sendEvent native_banner_show_success: 原生Banner展示成功"));
    }

    @Test
    public void bannerWithABareLocationStillShows() throws Exception {
        IAd ad = launch(serverConfig());
        // A bare location string that is not JSON is still accepted.
        ad.showBanner("home");
        idle(1600);
        assertEquals(1, count(BANNER_SHOWN));
    }

    @Test
    public void gameExitShowsTheExitAdAndAsksThePlayer() throws Exception {
        IAd ad = launch(serverConfig());
        ad.gameExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the game running and plays the exit full-screen ad.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1100);
        assertEquals(1, count(FULL_SCREEN_SHOWN));
        assertFalse(activity.isFinishing());

        ad.gameExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void restartShowsTheFullScreenVideoOnlyAfterTheInterval() throws Exception {
        launch(serverConfig());
        // A splash_time 30 seconds old is too recent, so no ad shows on restart.
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis() - 30_000);
        controller.pause().stop().restart().start().resume();
        idle(2000);
        assertEquals(0, count(FULL_SCREEN_SHOWN));

        // At 61 seconds the ad shows: not within 400 ms of resuming, but by 1600 ms.
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis() - 61_000);
        controller.pause().stop().restart().start().resume();
        idle(400);
        assertEquals(0, count(FULL_SCREEN_SHOWN));
        idle(1200);
        assertEquals(1, count(FULL_SCREEN_SHOWN));
    }

    @Test
    public void storeLinksOpenTheMarketAndTheMiniGame() throws Exception {
        IAd ad = launch(serverConfig());
        ad.gotoYSIntent();
        Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // gotoYSIntent opens a market details link and gotoMiniGameIntent opens a hap game link,
        // each as the next started activity.
        assertEquals("market://details?id=com.velsavex.hpryxscj.nearme.gamecenter", market.getDataString());
        ad.gotoMiniGameIntent();
        assertEquals("hap://game/com.velsavex.hcxssfr.kyx.nearme.gamecenter", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
