/*
 * Checks a single launch: both SDKs start with the bundled app id, the init success callback is
 * logged, a Splash dialog is showing, and runtime permissions are requested. Each check reads logs
 * or Robolectric shadows after 100 ms of idle.
 */
package com.velsavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;

import com.velsavex.GameTest;
import com.velsavex.ad.xm.Splash;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTest {

    @Test
    public void launchInitsBothSdksWithBundledIdsShowsSplashAndAsksPermissions() throws Exception {
        launch(serverConfig());
        idle(100);
        // The whole log line is matched, including appKey and needCheckPayment, so any change to
        // those values fails the test.
        assertTrue(logs(MiCommplatform.TAG).contains("Init appId=2882303761520000001 appKey=5712000000001 needCheckPayment=false"));
        // The init line must appear exactly twice and nothing else may be logged under that tag.
        assertEquals(Arrays.asList("init appId=2882303761520000001 appName=Velsavex Game",
                "init appId=2882303761520000001 appName=Velsavex Game"), logs(MiMoNewSdk.TAG));
        assertTrue(logs("xiaomi").contains("onSuccess: 2882303761520000001"));
        boolean splash = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Passes if any dialog shown so far is a Splash that is still showing.
            splash |= dialog instanceof Splash && dialog.isShowing();
        }
        assertTrue(splash);
        // Only checks that some permission was requested, not which one.
        assertTrue(Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }
}
