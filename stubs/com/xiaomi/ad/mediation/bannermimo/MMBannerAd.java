package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded banner. Shown, it puts a
 * placeholder into the config's banner container and reports shown, or a render failure when
 * there is no container.
 */
public class MMBannerAd {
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
        MMAdLoader.render(config.getBannerContainer(), "Banner 广告", listener::onAdClicked, listener::onAdShow,
                error -> listener.onAdRenderFail(error.errorCode, error.errorMessage));
    }
}
