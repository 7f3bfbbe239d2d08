package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the MiMo mediation SDK (not the real SDK): the answer to its init. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errCode);
}
