package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded template native ad, which
 * the SDK renders itself into the config's template container. Here it draws a placeholder and
 * reports shown, or a render failure when there is no container.
 */
public class MMTemplateAd {
    public static final int ERROR_NO_CONTAINER = -400;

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
        ViewGroup container = config.getTemplateContainer();
        if (container == null) {
            MMAdLoader.post(() -> listener.onAdRenderFailed(new MMAdError(ERROR_NO_CONTAINER, "no template container")));
            return;
        }
        container.removeAllViews();
        container.addView(MMAdLoader.placeholder(container.getContext(), "原生模板广告", listener::onAdClicked),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MMAdLoader.post(listener::onAdShow);
    }
}
