/*
 * Runs the whole game flow once under Robolectric and prints a transcript rather than asserting
 * anything. The config server is started once for the class. play waits for the server's answer to
 * land in preferences, then launches MainActivity and drives the privacy dialog and each IAd call
 * through step. step advances both clocks and prints only the log lines added since the previous
 * step whose tag is in SHOWN.
 */
package com.velsavex.example;

import android.content.Context;

import com.velsavex.GameTest;
import com.velsavex.ad.xm.R;
import com.velsavex.app.AdApplication;
import com.velsavex.app.MainActivity;
import com.velsavex.configserver.ConfigServer;
import com.velsavex.sdk.IAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, under Robolectric: the app starts from its launcher Activity with the
 * config-server stand-in on loopback, the player agrees to the privacy dialog, and the game asks for
 * each kind of ad and the exit. Prints what the app reports after each step.
 * Run: mvn test -Dtest=GameExample
 */
// The JDK's TLS, which the config-server stand-in speaks, does not start beside Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameExample extends GameTest {
    private static ConfigServer server;
    private static final List<String> SHOWN = Arrays.asList(MainActivity.TAG, MiMoNewSdk.TAG, MiCommplatform.TAG);
    /**
     * Index of the first ShadowLog entry not yet looked at. step moves it past every entry,
     * printed or not, so each line is considered only once.
     */
    private int printed;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = ConfigServer.start();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    private void step(String name, Runnable call, long wait) throws InterruptedException {
        call.run();
        idle(wait);
        System.out.println("== " + name);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (SHOWN.contains(item.tag)) {
                System.out.println("   " + item.tag + ": " + item.msg);
            }
        }
    }

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Polls up to 100 times at 100 ms each, about 10 s, for the answer stored under "config"
        // in "vv". If it never arrives, the next line prints "none" and the test still goes on.
        for (int i = 0; i < 100 && !app.getSharedPreferences("vv", Context.MODE_PRIVATE).contains("config"); i++) {
            Thread.sleep(100);
        }
        System.out.println("== config from the server: " + app.getSharedPreferences("vv", Context.MODE_PRIVATE).getString("config", "none"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs nothing. It only idles 100 ms so that the lines logged during setup get printed.
        step("launch", () -> { }, 100);
        // Assumes the privacy dialog is the latest dialog shown. Otherwise getLatestDialog or
        // findViewById yields null and the test throws.
        step("agree to the privacy dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick(), 600);
        IAd ad = AdApplication.getAd();
        step("initNativeInterstitial, initNativeBanner", () -> {
            ad.initNativeInterstitial();
            ad.initNativeBanner();
        }, 1100);
        step("showBanner home", () -> ad.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}"), 1600);
        // With a wait of 0, idle still makes one pass with a step of 0, so tasks already due on
        // the main looper still run.
        step("hideBanner home", () -> ad.hideBanner("home"), 0);
        step("showInterstitial", ad::showInterstitial, 1100);
        step("showVideo", ad::showVideo, 1100);
        step("showFullScreenVideo", ad::showFullScreenVideo, 1100);
        step("gameExit", ad::gameExit, 1100);
        // Assumes the latest dialog is the AlertDialog that gameExit opened. Clicking its positive
        // button confirms the exit.
        step("exit confirmed", () -> ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(), 100);
        System.out.println("== the game has ended: " + activity.isFinishing());
    }
}
