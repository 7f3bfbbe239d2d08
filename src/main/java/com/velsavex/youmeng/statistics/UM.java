/*
 * Initializes Umeng analytics with the app key and channel from the native SDK config, replacing a
 * "toutiao" channel with the one HumeSDK reads from the package, and forwards screen resume and
 * pause to MobclickAgent.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velsavex.jni.JNIHelper;

public class UM {

    public UM (Context context) {
        if (JNIHelper.getSdkConfig().channel.equals("toutiao")) {
            String channel = HumeSDK.getChannel(context);
            // A null or empty Hume channel falls back to "toutiao", so init never gets a blank
            // channel.
            if (channel == null || "".equals(channel)) {
                channel = "toutiao";
            }
            UMConfigure.init(context, JNIHelper.getSdkConfig().umId, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(context, JNIHelper.getSdkConfig().umId, JNIHelper.getSdkConfig().channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        //设置页面统计为手动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // 支持在子进程中统计事件
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Call from the screen's resume, paired with doPause.
     */
    public void doResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void doPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
