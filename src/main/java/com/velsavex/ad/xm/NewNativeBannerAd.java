package com.velsavex.ad.xm;

import android.app.Activity;

/**
 * A self-rendered native banner ("diy"), at the bottom centre of the game at the size of its
 * location.
 */
public class NewNativeBannerAd extends BaseNativeAd {
    /**
     * Kept in dp so that fallback passes the last requested size on to the next slot.
     */
    private int height;
    private int width;

    public NewNativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        super(xiaomiAd, activity, posId, index, true);
        this.height = height;
    }

    /**
     * Takes height before width, while loadFeed takes width first.
     */
    public void loadNativeAd(int height, int width) {
        this.height = height;
        this.width = width;
        loadFeed(px(width), px(height));
    }

    /** Shows the banner already loaded again at this size; does nothing when none is loaded. */
    public void showNativeAd(int height, int width) {
        if (feedAd != null) {
            this.height = height;
            this.width = width;
            render(px(width), px(height));
        }
    }

    @Override
    void fallback() {
        // The next slot is asked for at the same size.
        xiaomiAd.showNewNativeBannerAd(height, width, index + 1);
    }
}
