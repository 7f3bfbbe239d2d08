package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded rewarded video. Shown, it
 * plays through: shown, reward, video complete, closed. A video loaded more than EXPIRES_MS ago
 * has expired and reports an error instead.
 */
public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward rewardItem);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    private static final long EXPIRES_MS = 30 * 60 * 1000;

    private final MMAdConfig config;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (SystemClock.elapsedRealtime() - loadedAt > EXPIRES_MS) {
            MMAdLoader.post(() -> listener.onAdError(this, new MMAdError(MMAdLoader.ERROR_AD_EXPIRED, "ad expired")));
            return;
        }
        MMAdLoader.post(() -> {
            listener.onAdShown(this);
            listener.onAdReward(this, new MMAdReward(config.rewardCount));
            listener.onAdVideoComplete(this);
            listener.onAdClosed(this);
        });
    }
}
