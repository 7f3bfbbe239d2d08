/*
 * Checks the remote config fetched at application start: the decrypted JSON is stored in the "vv"
 * SharedPreferences and read back through the JNIHelper getters. The HTTPS server is started once
 * for the class and stopped after it. Neither test starts the fetch for the stored config; each
 * polls with waitFor until the "config" key appears. The second test clears the store, sets an
 * unknown umId and fetches again, expecting a 404 and nothing stored.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsavex.configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/** The app as it starts, with the config-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
// The JDK's TLS, which the config-server stand-in speaks, does not start beside Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteConfigTest {
    /**
     * Shared by both tests; stop() clears the proxy properties and the socket factory that start()
     * set.
     */
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ConfigServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static SharedPreferences stored() {
        // The fetched config is stored under the key "config" in these preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("vv", Context.MODE_PRIVATE);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 seconds, then asserts so that a timeout fails
        // the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launchStoresTheDecryptedConfigThatJniHelperReads() throws Exception {
        waitFor(() -> stored().contains("config"));
        assertEquals("xm_reward_video_01", JNIHelper.getLocalConfigStr("video_pos_id"));
        assertEquals("xm_feed_banner_02", JNIHelper.getLocalConfigJSONArray("new_native_banner_pos_id").getString(1));
        assertEquals(1, JNIHelper.getLocalConfigInt("exit_ad"));
        assertTrue(JNIHelper.getLocalConfigBool("isSplash"));
        assertTrue(JNIHelper.isLocalConfigKey("native_banner_configs"));
        // For an absent key the getters return defaults: null for string and array, 0 for int,
        // false for bool, and true for the is-null check.
        assertNull(JNIHelper.getLocalConfigStr("splash_pos_id"));
        assertNull(JNIHelper.getLocalConfigJSONArray("splash_pos_id"));
        assertEquals(0, JNIHelper.getLocalConfigInt("splash_pos_id"));
        assertFalse(JNIHelper.getLocalConfigBool("splash_pos_id"));
        assertTrue(JNIHelper.localConfigIsNull("splash_pos_id"));
    }

    @Test
    public void unknownAppGets404AndNothingIsStored() throws Exception {
        waitFor(() -> stored().contains("config"));
        // commit, not apply, so the clear is written before the new fetch starts.
        stored().edit().clear().commit();
        // The server finds no app for this id and answers 404.
        JNIHelper.getSdkConfig().umId = "unknown";
        AdParamUtil.initAdConfig(RuntimeEnvironment.getApplication());
        // The 404 is seen only through a log line ending in "status=404", and nothing is written
        // to the store afterwards.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.endsWith("status=404")));
        assertFalse(stored().contains("config"));
    }
}
