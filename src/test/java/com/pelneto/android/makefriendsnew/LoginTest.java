/*
 * Tests the login flow: a saved password the server refuses sends the splash to the login screen,
 * the form checks empty fields and a wrong password before opening the avatar screen, a man
 * holding beans is sent to bind a phone, and back quits through System.exit, which a temporary
 * SecurityManager intercepts. Started screens are read from the application's shadow or opened
 * with Driver.follow.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.youyuan.YouYuanRegisterInfoActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Advances the looper's clock one second first, so pending work and delays run before the
     * click.
     */
    private static void tap(Activity screen, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(screen, id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next() {
        // Takes the next recorded started activity and removes it, so each call sees a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A saved password the server refuses leads from the splash to login with "登录失败". */
    @Test
    public void aRefusedSavedPasswordOpensLogin() throws Exception {
        Object account = Driver.signUp("1").get("account");
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "login_password", "0");
        Driver.launch(SplashActivity.class, new Intent());
        Activity login = Driver.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("登录失败", toast());
        assertEquals(account, ((TextView) Driver.view(login, "et_account")).getText().toString());
        assertEquals(View.GONE, Driver.view(login, "common_title_sure_id").getVisibility());
    }

    /** Log in with account and password. */
    @Test
    public void logInWithAccountAndPassword() throws Exception {
        Activity login = Driver.launch(LoginActivity.class, new Intent());
        // The sign-up comes after the login screen is built, so its fields start empty and the
        // first tap meets the empty-account check.
        Map<String, Object> me = Driver.signUp("1");
        TextView password = Driver.view(login, "et_password");
        tap(login, "btn_login");
        assertEquals("账号不能为空", toast());
        ((TextView) Driver.view(login, "et_account")).setText((String) me.get("account"));
        tap(login, "btn_login");
        assertEquals("密码不能为空", toast());
        password.setText("0");
        tap(login, "btn_login");
        // The refusal arrives from the server asynchronously, hence the wait for the toast.
        assertTrue(Driver.waitFor(() -> "登录失败".equals(toast())));
        password.setText((String) me.get("password"));
        tap(login, "btn_login");
        Activity next = Driver.follow(5000);
        assertEquals(ChoiceAvatarActivity.class, next.getClass());
        assertFalse(next.getIntent().getBooleanExtra("hasDaily", true));
        assertTrue(login.isFinishing());
    }

    /** A man holding beans without a bound phone is sent to bind one. */
    @Test
    public void aMemberWithBeansIsAskedToBindAPhone() throws Exception {
        Driver.signUp("1");
        // Product 9 is beans; the stored credentials fill the form, so a single tap logs in.
        Driver.buy(9);
        Activity login = Driver.launch(LoginActivity.class, new Intent());
        tap(login, "btn_login");
        Activity next = Driver.follow(5000);
        assertEquals(VetifyByPhoneActivity.class, next.getClass());
        assertEquals(1, next.getIntent().getIntExtra("type", 0));
    }

    /** Go to registration from login; forgot password does nothing (its screen, started, stays up empty). */
    @Test
    public void registrationFromLoginAndForgottenPassword() {
        Activity login = Driver.launch(LoginActivity.class, new Intent());
        TextView register = Driver.view(login, "common_title_sure_id");
        assertEquals("注册", register.getText().toString());
        tap(login, "common_title_sure_id");
        assertEquals(YouYuanRegisterInfoActivity.class.getName(), next().getComponent().getClassName());
        tap(login, "btn_forget");
        // Forgot password starts no screen.
        assertNull(next());
        assertFalse(login.isFinishing());
        assertFalse(Driver.launch(ForgetActivity.class, new Intent()).isFinishing());
    }

    /** Back on login quits the app. */
    @Test
    public void backOnLoginQuitsTheApp() {
        Activity login = Driver.launch(LoginActivity.class, new Intent());
        // -1 marks that no exit was attempted; checkExit records the code and throws, so the JVM
        // keeps running.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing and restoring the manager
            // succeeds.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            login.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run without this manager.
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        assertTrue(login.isFinishing());
    }
}
