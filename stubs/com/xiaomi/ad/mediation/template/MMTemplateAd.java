package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded template native ad, which
 * the SDK renders itself into the config's template container. Here it draws a placeholder and
 * reports shown, or a render failure when there is no container.
 */
public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFailed(MMAdError error);
    }

    private final MMAdConfig config;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        MMAdLoader.render(config.getTemplateContainer(), "原生模板广告", listener::onAdClicked, listener::onAdShow, listener::onAdRenderFailed);
    }
}
