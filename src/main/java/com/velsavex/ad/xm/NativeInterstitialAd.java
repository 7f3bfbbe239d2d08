/*
 * Loads one template interstitial at 300×250 dp through the shared template path. On failure it
 * moves on to the next interstitial slot in XiaomiAd.
 */
package com.velsavex.ad.xm;

import android.app.Activity;

/**
 * A template native interstitial ("mod"), centred over the game.
 */
public class NativeInterstitialAd extends BaseNativeAd {

    /**
     * Passes banner = false, so interstitial events are sent and the frame is centred.
     */
    public NativeInterstitialAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index) {
        super(xiaomiAd, activity, posId, index, false);
    }

    public void loadNativeAd() {
        // Both sides go through px, so the frame keeps the same physical size on any density.
        loadTemplate(px(INTERSTITIAL_WIDTH_DP), px(INTERSTITIAL_HEIGHT_DP));
    }

    @Override
    void fallback() {
        // Asks XiaomiAd for the next template interstitial slot after this one.
        xiaomiAd.showNativeInterstitialAd(index + 1);
    }
}
