package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A template native banner ("mod"), across the bottom of the game at its height.
 */
public class NativeBannerAd extends BaseNativeAd {
    /**
     * In dp, converted when loading.
     */
    private final int height;

    public NativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        super(xiaomiAd, activity, posId, index, true);
        this.height = height;
    }

    public void loadNativeAd() {
        // Full width. The height converts from dp, e.g. 50 dp at density 3 is 150 px.
        loadTemplate(ViewGroup.LayoutParams.MATCH_PARENT, px(height));
    }

    @Override
    void fallback() {
        // Any failure asks XiaomiAd for the next banner slot.
        xiaomiAd.showNativeBannerAd(index + 1);
    }
}
