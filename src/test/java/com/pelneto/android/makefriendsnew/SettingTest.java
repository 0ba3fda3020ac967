/*
 * Covers the settings screen with Robolectric: the password change with its step-by-step checks, a
 * refused change, the information pages, cache clearing and logging out. Tests sign up through
 * Driver.signUp and keep the returned account map, which later shows the server's changes, and
 * read the values AbSharedUtil stores for the application context held in app.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void click(Activity screen, String id) {
        // As in RegisterTest's tap, a second of main-looper time passes before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(screen, id).performClick();
    }

    private static void type(Activity screen, String id, String text) {
        ((TextView) Driver.view(screen, id)).setText(text);
    }

    private static String text(Activity screen, String id) {
        return ((TextView) Driver.view(screen, id)).getText().toString();
    }

    /** Change the password from the settings; the stand-in's sign-in then checks the new one. */
    @Test
    public void changePassword() throws Exception {
        Map<String, Object> me = Driver.signUp("1");
        click(Driver.launch(SettingActivity.class, new Intent()), "tr_change_pwd");
        Activity modify = Driver.follow();
        // The settings screen hands the signed-in account to the password screen as loginName.
        assertEquals(me.get("account"), modify.getIntent().getStringExtra("loginName"));
        // Empty new password, empty confirmation and a mismatch are each refused in this order,
        // each with its own toast.
        click(modify, "btn_sure_id");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(modify, "modify_password_id", "abc123");
        click(modify, "btn_sure_id");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(modify, "modify_sure_password_id", "abc124");
        click(modify, "btn_sure_id");
        assertEquals("输入的俩次密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        type(modify, "modify_sure_password_id", "abc123");
        click(modify, "btn_sure_id");
        // The change completes asynchronously; on success the screen finishes with RESULT_OK, and
        // both the account map and the stored login_password hold the new password.
        assertTrue(Driver.waitFor(modify::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("abc123", me.get("password"));
        assertEquals("abc123", AbSharedUtil.getString(app, "login_password"));
    }

    /** The stand-in refuses a change without a session: "修改失败". */
    @Test
    public void changePasswordRefused() {
        // The server exists but no one has signed up, so the change for account 20001 must fail
        // with a toast and leave the screen open.
        Driver.server();
        Activity modify = Driver.launch(ModifyPasswordActivity.class, new Intent().putExtra("loginName", "20001"));
        type(modify, "modify_password_id", "abc123");
        type(modify, "modify_sure_password_id", "abc123");
        click(modify, "btn_sure_id");
        assertTrue(Driver.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(modify.isFinishing());
    }

    /** The FAQ page, about, clear cache, and log out to the sign-in screen, where the next start stays until a sign-in. */
    @Test
    public void entriesAndLogout() throws Exception {
        String account = (String) Driver.signUp("1").get("account");
        Activity setting = Driver.launch(SettingActivity.class, new Intent());
        assertEquals("设置", text(setting, "title_tv"));
        click(setting, "tr_user_concerns");
        Activity page = Driver.follow();
        assertEquals("用户关心的问题", text(page, "title_tv"));
        // The FAQ page receives its address as the url extra.
        assertEquals("http://www.docs.example/appdocument/questions.html", page.getIntent().getStringExtra("url"));
        click(setting, "tr_about_us");
        assertEquals("关于我们", text(Driver.follow(), "title_tv"));
        click(setting, "tr_clear_cache");
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        click(setting, "btn_exit");
        assertTrue(setting.isFinishing());
        // Logging out must turn auto login off and leave no rongim_token; the default true fails a
        // missing has_auto_login.
        assertFalse(AbSharedUtil.getBoolean(app, "has_auto_login", true));
        assertNull(AbSharedUtil.getString(app, "rongim_token"));
        Activity login = Driver.follow();
        assertEquals(LoginActivity.class, login.getClass());
        // The login screen opens with the logged-out account already filled in.
        assertEquals(account, text(login, "et_account"));
        Driver.launch(SplashActivity.class, new Intent()); // the next start does not sign in by itself
        // Splash must lead to LoginActivity again; a tap on btn_login as the screen stands must
        // then turn auto login back on.
        login = Driver.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());
        click(login, "btn_login");
        assertTrue(Driver.waitFor(() -> AbSharedUtil.getBoolean(app, "has_auto_login", false)));
    }
}
