package com.velsavex.youmeng.statistics;

import static org.junit.Assert.assertEquals;

import com.umeng.commonsdk.UMConfigure;
import com.velsavex.jni.JNIHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMTest {

    /** Sets Umeng up again with the given channel, as a new process would. */
    private static void setUpUmengWith(String channel) throws Exception {
        // Both init flags are cleared, the private one through reflection. Otherwise the UM
        // constructor would keep the first channel.
        UMConfigure.isInit = false;
        Field preInit = UMConfigure.class.getDeclaredField("preInitComplete");
        preInit.setAccessible(true);
        preInit.setBoolean(null, false);
        JNIHelper.getSdkConfig().channel = channel;
        new UM(RuntimeEnvironment.getApplication());
    }

    @Test
    public void toutiaoWithoutAPackedChannelFallsBackToToutiaoAndOtherChannelsPassOn() throws Exception {
        // the start has already set Umeng up with the bundled channel
        assertEquals("xiaomi", UMConfigure.sChannel);
        // With no channel packed into the package, toutiao stays toutiao, and other channels pass
        // through unchanged.
        setUpUmengWith("toutiao");
        assertEquals("toutiao", UMConfigure.sChannel);
        setUpUmengWith("huawei");
        assertEquals("huawei", UMConfigure.sChannel);
    }
}
