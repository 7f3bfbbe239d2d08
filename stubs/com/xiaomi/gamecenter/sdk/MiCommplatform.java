package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK, which cannot be had here; not the real SDK. It keeps
 * the game's ids and the player's consent, logs in only after consent, and asks the player in a
 * dialog before the game exits.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int INIT_SUCCESS = 0;
    public static final int INIT_NO_APP_INFO = -1;
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_NO_CONSENT = -102;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10002;

    private static MiCommplatform instance;
    private static boolean needCheckPayment = true;
    private MiAppInfo appInfo;
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void setNeedCheckPayment(boolean check) {
        needCheckPayment = check;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        // Init starts the platform afresh: no consent is carried over.
        instance = new MiCommplatform();
        instance.appInfo = appInfo;
        Log.i(TAG, "Init appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey() + " needCheckPayment=" + needCheckPayment);
        boolean complete = appInfo.getAppId() != null && !appInfo.getAppId().isEmpty()
                && appInfo.getAppKey() != null && !appInfo.getAppKey().isEmpty();
        // This stub decides success from the ids alone, with no server check, and reports the
        // splash ended straight after.
        MMAdLoader.post(() -> {
            listener.finishInitProcess(Collections.emptyList(), complete ? INIT_SUCCESS : INIT_NO_APP_INFO);
            listener.onMiSplashEnd();
        });
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "onUserAgreed");
    }

    /**
     * Here the account is two fresh random UUIDs on each login rather than the player's own Xiaomi
     * account, so uid and session id differ every time.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = userAgreed && appInfo != null
                ? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null;
        int code = account != null ? LOGIN_SUCCESS : LOGIN_NO_CONSENT;
        Log.i(TAG, "miLogin code=" + code + " account=" + account);
        MMAdLoader.post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
