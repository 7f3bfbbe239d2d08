package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the MiMo mediation SDK (not the real SDK): the reward a watched video earns. */
public class MMAdReward {
    public final int rewardCount;

    public MMAdReward(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
