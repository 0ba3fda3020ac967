/*
 * Robolectric tests of what the app does outside a single screen: the IM connection following the
 * screen's power state, the splash recording an app open and reporting it at the next start, and
 * signing in again after an IM drop. Each test first signs a member up through Driver, then drives
 * activities and polls with Driver.waitFor, because the app's requests and database writes finish
 * asynchronously while the main looper runs.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.db.UserActionBean;
import com.db.UserActionDb;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until the IM client's connection status value equals status, for at most
     * Driver.waitFor's ten seconds; the tests expect 0 after a screen comes up and 2 after it
     * pauses with the screen off.
     */
    private static boolean im(int status) {
        return Driver.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus().getValue() == status);
    }

    /** IM connects when a screen comes up with the screen on, and logs out when it pauses with the screen off. */
    @Test
    public void imFollowsTheScreen() {
        Driver.signUp("1");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(im(0));
        // The shadow PowerManager must report the screen off before the pause, since the test
        // expects the paused screen to log IM out only then; it reports on again before the
        // resume.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        screen.pause();
        assertTrue(im(2));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        screen.resume();
        assertTrue(im(0));
    }

    /** The start records the open, restores today's greetings, logs the phone, and reports the open at the next start. */
    @Test
    @SuppressWarnings("unchecked")
    public void theOpenIsRecordedAndReported() {
        Map<String, Object> me = Driver.signUp("1");
        // Clears the first-install flag and stores 3 under today's key in the todaytime
        // preferences; the assertion below expects the splash to copy that 3 into
        // GoToTheMain.fiveGreetTimes.
        AbSharedUtil.putBoolean(app, "is_first_install", false);
        app.getSharedPreferences("todaytime", Context.MODE_PRIVATE).edit().putInt(SplashActivity.getTodayTime(), 3).commit();
        Driver.launch(SplashActivity.class, new Intent());
        assertEquals(3, GoToTheMain.fiveGreetTimes);
        UserActionDb db = new UserActionDb(app);
        // The open is written to UserActionDb asynchronously; exactly one row is expected, with
        // action "0" and the signed-up account.
        assertTrue(Driver.waitFor(() -> db.getActionList().size() == 1));
        UserActionBean open = db.getActionList().get(0);
        assertEquals(me.get("account"), open.account);
        assertEquals("0", open.action);
        db.close();
        assertTrue(Driver.waitFor(() -> me.get("device") != null));
        SplashActivity next = Driver.launch(SplashActivity.class, new Intent());
        assertTrue(Driver.waitFor(() -> me.get("actions") != null && next.isFinishing()));
        // The uploaded createTime must equal the row stored at the first start, which ties the
        // report to that record.
        assertEquals(open.createTime, ((List<Map<String, String>>) me.get("actions")).get(0).get("createTime"));
    }

    /** An IM drop marks the member offline; the reconnect signs in again silently. */
    @Test
    public void aReconnectSignsInAgain() {
        Driver.signUp("1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(im(0));
        RongIMClient.getInstance().logout();
        // Read with default true, so only a stored false passes: the logout must mark the member
        // offline at once.
        assertFalse(AbSharedUtil.getBoolean(app, "is_online", true));
        main.pause().resume();
        // Read with default false, so only a stored true passes; the pause and resume are what
        // trigger the silent sign-in.
        assertTrue(Driver.waitFor(() -> AbSharedUtil.getBoolean(app, "is_online", false)));
        assertEquals("0", AbSharedUtil.getString(app, "day_first"));
    }
}
