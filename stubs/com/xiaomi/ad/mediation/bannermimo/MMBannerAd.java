package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded banner. Shown, it puts a
 * placeholder into the config's banner container and reports shown, or a render failure when
 * there is no container.
 */
public class MMBannerAd {
    public static final int ERROR_NO_CONTAINER = -400;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String msg);

        void onAdDismissed();
    }

    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            MMAdLoader.post(() -> listener.onAdRenderFail(ERROR_NO_CONTAINER, "no banner container"));
            return;
        }
        container.removeAllViews();
        container.addView(MMAdLoader.placeholder(container.getContext(), "Banner 广告", listener::onAdClicked),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MMAdLoader.post(listener::onAdShow);
    }
}
