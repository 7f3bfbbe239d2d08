package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): init succeeds for a non-empty app id
 * and fails with a code otherwise.
 */
public class MiMoNewSdk {
    public static final String TAG = "MiMoNewSdk";
    public static final int ERROR_NO_APP_ID = -100;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName);
        MMAdLoader.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed(ERROR_NO_APP_ID);
            } else {
                listener.onSuccess();
            }
        });
    }
}
