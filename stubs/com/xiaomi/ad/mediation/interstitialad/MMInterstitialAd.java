package com.xiaomi.ad.mediation.interstitialad;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded interstitial; shown, it reports
 * shown the first time and a render failure after that, as a used ad can't be shown again.
 */
public class MMInterstitialAd {

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    private boolean used;

    public void show(AdInsertActionListener listener) {
        MMAdLoader.showOnce(used, listener::onAdShow, error -> listener.onAdRenderFail(error.errorCode, error.errorMessage));
        used = true;
    }
}
