/*
 * Loads one feed interstitial at 300×250 dp, lays it out through render, and moves on to the next
 * feed interstitial slot on failure.
 */
package com.velsavex.ad.xm;

import android.app.Activity;

/**
 * A self-rendered native interstitial ("diy"), centred over the game.
 */
public class NewNativeInterstitialAd extends BaseNativeAd {

    public NewNativeInterstitialAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index) {
        // Passes banner = false, so interstitial events are sent and the frame is centred.
        super(xiaomiAd, activity, posId, index, false);
    }

    public void loadNativeAd() {
        // The size is converted to px here. render receives px values.
        loadFeed(px(INTERSTITIAL_WIDTH_DP), px(INTERSTITIAL_HEIGHT_DP));
    }

    @Override
    void fallback() {
        // Falls back within the feed interstitial slots, never to template ones.
        xiaomiAd.showNewNativeInterstitialAd(index + 1);
    }
}
