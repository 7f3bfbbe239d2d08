package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded full-screen interstitial
 * video. Shown, it reports to the listener set at that moment: shown the first time, a render
 * failure after that, as a used ad can't be shown again.
 */
public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private boolean used;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        FullScreenInterstitialAdInteractionListener reportTo = listener;
        if (reportTo != null) {
            MMAdLoader.showOnce(used, () -> reportTo.onAdShown(this), error -> reportTo.onAdRenderFail(this, error.errorCode, error.errorMessage));
        }
        used = true;
    }
}
