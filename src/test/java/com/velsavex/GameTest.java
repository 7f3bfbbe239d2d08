package com.velsavex;

import android.content.Context;

import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.app.AdApplication;
import com.velsavex.app.MainActivity;
import com.velsavex.configserver.ConfigServer;
import com.velsavex.sdk.IAd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the game's part. Each test launches the app from its launcher Activity
 * with the config that the config-server stand-in holds for it (with changes), as if the server
 * had already answered, and reads what the app reports in the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetStatics() throws Exception {
        // XiaomiAd keeps its ad lists, banner container and click time in static fields; the JVM
        // outlives each test's app, so they start empty as in a new process.
        for (Field field : XiaomiAd.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                // Long fields get 0 and every other type gets null. Setting null into another
                // primitive type throws IllegalArgumentException.
                field.set(null, field.getType() == long.class ? (Object) 0L : null);
            }
        }
    }

    protected static JSONObject serverConfig() throws Exception {
        // Returns the "xiaomi" entry under the app's key in the server's data file; getJSONObject
        // throws when either key is missing.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(ConfigServer.DATA)), StandardCharsets.UTF_8))
                .getJSONObject("5f2a7c9e1b3d4e0012ab34cd").getJSONObject("xiaomi");
    }

    /** Stores the config as the server's answer would, then launches the app. */
    protected IAd launch(JSONObject config) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the config is stored before setup() starts the Activity.
        app.getSharedPreferences("vv", Context.MODE_PRIVATE).edit().putString("config", config.toString()).commit();
        // setup() runs create, start and resume, and makes the Activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return AdApplication.getAd();
    }

    /**
     * Lets ms pass on the main looper's clock and on the wall clock alike: XiaomiAd's 500 ms click
     * throttle reads the wall clock, the stand-ins' delays run on the looper's.
     */
    protected static void idle(long ms) throws InterruptedException {
        do {
            // Advances in slices of at most 100 ms so the two clocks stay within 100 ms of each
            // other, e.g. 250 ms runs as 100, 100 and 50.
            long step = Math.min(ms, 100);
            Thread.sleep(step);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            ms -= step;
        } while (ms > 0);
    }

    /** What the app reported to the game: events, results and failures. */
    protected static List<String> reports() {
        List<String> reports = new ArrayList<>();
        // Reads only MainActivity.TAG, in the order the items were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            reports.add(item.msg);
        }
        return reports;
    }

    protected static List<String> logs(String tag) {
        // Messages logged under any one tag, in order.
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
