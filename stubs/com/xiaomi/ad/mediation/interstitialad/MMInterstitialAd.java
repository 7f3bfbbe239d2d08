package com.xiaomi.ad.mediation.interstitialad;

import com.xiaomi.ad.mediation.MMAdLoader;

/** Stand-in for the MiMo mediation SDK (not the real SDK): a loaded interstitial; shown, it reports shown. */
public class MMInterstitialAd {

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    public void show(AdInsertActionListener listener) {
        MMAdLoader.post(listener::onAdShow);
    }
}
