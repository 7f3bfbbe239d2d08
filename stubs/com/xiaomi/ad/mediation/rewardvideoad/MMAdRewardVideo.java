package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/** Stand-in for the MiMo mediation SDK (not the real SDK): loads a rewarded video. */
public class MMAdRewardVideo extends MMAdLoader {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        // This stub always delivers a video a second after a load with a position id; the SDK can
        // fail for lack of an ad.
        answer(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config)), listener::onRewardVideoAdLoadError);
    }
}
