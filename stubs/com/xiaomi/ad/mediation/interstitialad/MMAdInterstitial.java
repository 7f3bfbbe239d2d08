package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/** Stand-in for the MiMo mediation SDK (not the real SDK): loads an interstitial. */
public class MMAdInterstitial extends MMAdLoader {

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> ads);

        void onInsertAdLoadError(MMAdError error);
    }

    public MMAdInterstitial(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        // In this stub the config goes unused and the one-ad list always arrives after a second;
        // the SDK's request can come back empty.
        answer(() -> listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd())), listener::onInsertAdLoadError);
    }
}
