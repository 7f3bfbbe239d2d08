/*
 * Drives the native interstitial and native banner ads through IAd on a launched game and checks
 * each outcome two ways: by how often an exact report line appears in reports(), and by the
 * FrameLayouts the ads add to the activity's content view. Every test launches through
 * launchNative, which calls both native init methods before any show call. frames() and text()
 * then find the shown ad view and read its label. A config key chooses the native kind:
 * "native_mod" gives the template ad and "native" gives the self-rendered one, and each kind shows
 * its own label text.
 */
package com.velsavex.ad.xm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velsavex.GameTest;
import com.velsavex.common.DensityUtil;
import com.velsavex.sdk.IAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class NativeAdsTest extends GameTest {
    /**
     * Both are compared as whole strings with Collections.frequency, so any change to a report's
     * wording fails the count.
     */
    private static final String INTERSTITIAL_SHOWN = "sendEvent native_intersititial_show_success: 原生插屏展示成功";
    private static final String BANNER_SHOWN = "sendEvent native_banner_show_success: 原生Banner展示成功";

    /** The frames the native ads put over the game, in the order they were first shown. */
    private List<FrameLayout> frames() {
        List<FrameLayout> frames = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content view are scanned, so a frame nested deeper is
        // missed. An empty result makes the callers' get(0) throw IndexOutOfBoundsException.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FrameLayout) {
                frames.add((FrameLayout) content.getChildAt(i));
            }
        }
        return frames;
    }

    /**
     * Follows the first child at each level until it reaches a TextView. It throws
     * ClassCastException on a leaf that is not a TextView, and NullPointerException on an empty
     * group, because getChildAt(0) returns null there.
     */
    private static String text(View view) {
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private IAd launchNative(JSONObject config) throws Exception {
        // Both inits come after launch and before the test's first show call.
        IAd ad = launch(config);
        ad.initNativeInterstitial();
        ad.initNativeBanner();
        return ad;
    }

    @Test
    public void nativeInterstitialsOfBothKindsShowCentredAndClose() throws Exception {
        IAd ad = launchNative(serverConfig().put("intersititial_first_ad", "native_mod"));
        ad.showInterstitial();
        // The show report is only checked after idle(1100), so it is not expected to appear
        // synchronously.
        idle(1100);
        assertEquals(1, Collections.frequency(reports(), INTERSTITIAL_SHOWN));
        FrameLayout frame = frames().get(0);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // A template interstitial is centred in its frame, unlike the bottom-aligned banner.
        assertEquals(android.view.Gravity.CENTER, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        assertEquals("原生模板广告", text(frame.getChildAt(0)));
        // Child 1 of the frame acts as the close control. Clicking it hides the frame with GONE,
        // and the close report becomes the newest entry in reports().
        frame.getChildAt(1).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals("sendEvent native_intersititial_close: 原生插屏点击关闭", reports().get(reports().size() - 1));

        ad = launchNative(serverConfig().put("intersititial_first_ad", "native"));
        ad.showInterstitial();
        idle(1100);
        assertEquals("原生自渲染广告", text(frames().get(0).getChildAt(0)));
        ((ViewGroup) frames().get(0).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("sendEvent native_intersititial_click_success: 原生插屏点击", reports().get(reports().size() - 1));
    }

    @Test
    public void failingSlotsFallBackToTheNextSlotThenToTheSortList() throws Exception {
        JSONObject config = serverConfig().put("intersititial_first_ad", "native_mod")
                .put("native_intersititial_pos_id", new JSONArray().put("").put("xm_tpl_interstitial_02"));
        IAd ad = launchNative(config);
        ad.showInterstitial();
        // The wait is 2100 ms rather than 1100 because two slots are tried in turn.
        idle(2100);
        assertEquals(1, Collections.frequency(reports(), "sendEvent native_intersititial_request_error: 原生插屏请求失败code=-300msg=no ad position id"));
        assertEquals(1, Collections.frequency(reports(), INTERSTITIAL_SHOWN));

        // The same config object is reused with only an empty id and a sort list of "def". The
        // native slot then reports no data and the default interstitial shows instead.
        config.put("native_intersititial_pos_id", new JSONArray().put("")).put("interstitial_ad_sort", new JSONArray().put("def"));
        ad = launchNative(config);
        ad.showInterstitial();
        idle(2100);
        assertEquals(1, Collections.frequency(reports(), "sendEvent native_intersititial_no_data: 原生插屏暂无数据"));
        assertEquals(1, Collections.frequency(reports(), "sendEvent intersititial_show_success: 默认插屏展示成功"));
    }

    @Test
    public void templateBannerShowsAtTheBottomAndHideBannerHidesIt() throws Exception {
        IAd ad = launchNative(serverConfig().put("banner_first_ad", "native_mod"));
        // showBanner takes a JSON string carrying the location and whether the banner refreshes on
        // a timer.
        ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle(1100);
        assertEquals(1, Collections.frequency(reports(), BANNER_SHOWN));
        FrameLayout frame = frames().get(0);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The template banner is 120 dp tall, converted to pixels for the test device's density.
        assertEquals(DensityUtil.dip2px(activity, 120), frame.getLayoutParams().height);
        ad.hideBanner("home");
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void loadedNewBannerShowsAgainAtTheNextLocationsSize() throws Exception {
        IAd ad = launchNative(serverConfig().put("banner_first_ad", "native"));
        ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle(1100);
        assertEquals(1, Collections.frequency(reports(), BANNER_SHOWN));
        FrameLayout frame = frames().get(0);
        // At "home" the self-rendered banner is 320 by 100 dp.
        assertEquals(DensityUtil.dip2px(activity, 320), frame.getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(activity, 100), frame.getLayoutParams().height);
        ad.hideBanner("home");

        ad.showBanner("{\"location\":\"level\",\"isTimeRefresh\":false}");
        // The same frame object is shown and resized for "level" as soon as showBanner is called,
        // before any idle.
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(DensityUtil.dip2px(activity, 300), frame.getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(activity, 80), frame.getLayoutParams().height);
        idle(1100);
        // Across both locations only one native banner request report is made, so the second show
        // reuses the banner already loaded.
        assertEquals(1, Collections.frequency(reports(), "sendEvent native_banner_request: 原生Banner请求调用"));
    }
}
