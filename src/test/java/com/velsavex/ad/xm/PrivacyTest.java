/*
 * Checks the privacy consent dialog shown at launch. It reads the dialog through Robolectric's
 * ShadowDialog, the consent flag "ysxy" through LocalTools, and the login results through the
 * MiCommplatform log. Agreeing flips the flag and a login follows after a delay. Later launches
 * skip the dialog. Opening the policy link leaves the dialog required, and refusing finishes the
 * activity without any login.
 */
package com.velsavex.ad.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.velsavex.GameTest;
import com.velsavex.Local.LocalTools;
import com.velsavex.app.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyTest extends GameTest {

    private Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null unless the newest dialog is a showing AlertDialog that contains the
        // yes button.
        return dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(R.id.dialog_yes) != null ? dialog : null;
    }

    private long privacyDialogsShown() {
        // Counts every dialog with a yes button shown so far, across all activities built in the
        // test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_yes) != null).count();
    }

    private long logins() {
        // Only log lines starting with "miLogin code=0 " count as logins.
        return logs(MiCommplatform.TAG).stream().filter(m -> m.startsWith("miLogin code=0 ")).count();
    }

    @Test
    public void agreeingStoresConsentAndLogsInAndLaterLaunchesSkipTheDialog() throws Exception {
        launch(serverConfig());
        Dialog dialog = privacyDialog();
        assertTrue(dialog != null);
        // The flag reads "true" while consent is still pending, and agreeing sets it to "false".
        assertEquals("true", LocalTools.getLocalDataStr("ysxy"));
        assertEquals(0, logins());

        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("false", LocalTools.getLocalDataStr("ysxy"));
        assertFalse(dialog.isShowing());
        assertTrue(logs(MiCommplatform.TAG).contains("onUserAgreed"));
        // The login lands between 400 and 600 ms after agreeing: none at 400 ms, one at 600 ms.
        idle(400);
        assertEquals(0, logins());
        idle(200);
        assertEquals(1, logins());

        // A second activity is built, yet the count of consent dialogs stays at 1 and a second
        // login follows within 600 ms.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, privacyDialogsShown());
        idle(600);
        assertEquals(2, logins());
    }

    @Test
    public void policyLinkOpensThePageAndKeepsTheDialogRequired() throws Exception {
        launch(serverConfig());
        privacyDialog().findViewById(R.id.text5).performClick();
        // The policy text opens WebActivity but changes neither the flag nor the dialog.
        assertEquals(WebActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", LocalTools.getLocalDataStr("ysxy"));
        assertTrue(privacyDialog() != null);
    }

    @Test
    public void disagreeingClosesTheGame() throws Exception {
        launch(serverConfig());
        privacyDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(activity.isFinishing());
        idle(600);
        // After refusing, there is still no login even 600 ms later.
        assertEquals(0, logins());
    }
}
