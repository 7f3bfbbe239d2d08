package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Pangle (TTAdSdk) ad SDK, which cannot be had here; not the real SDK. Its ad
 * manager asks for the phone-state permission that its ads use, when it is missing.
 */
public class TTAdSdk {
    public static final int REQUEST_CODE = 1001;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        public void requestPermissionIfNecessary(Context context) {
            if (context instanceof Activity
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
            }
        }
    }
}
