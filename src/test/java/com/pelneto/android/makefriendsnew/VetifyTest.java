/*
 * Tests the two verification screens, by ID card and by phone. tap clicks a button and can check
 * the latest toast; type fills a field. The map returned by signUp is read for the bean balance,
 * the SMS code and the bound phone held for the account, while AbSharedUtil shows the copies
 * stored on the device.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.pay.GoodsActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VetifyTest {

    private static void tap(Activity screen, String id, String toast) {
        // Advancing the main looper one second lets delayed work from the previous step run before
        // the click. When toast is null, no toast is checked; this is for clicks whose result
        // arrives later or as a started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(screen, id).performClick();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static void type(Activity screen, String id, String text) {
        ((TextView) Driver.view(screen, id)).setText(text);
    }

    /** ID verification: the empty checks, too few beans open the bean shop, with beans bought 60 are paid. */
    @Test
    public void idVerification() throws Exception {
        Map<String, Object> me = Driver.signUp("1");
        Activity screen = Driver.launch(VetifyByIDActivity.class, new Intent());
        tap(screen, "vetify_id_btn", "请输入姓名");
        type(screen, "vetify_id_et1", "张三");
        tap(screen, "vetify_id_btn", "请输入身份证号");
        type(screen, "vetify_id_et2", "440101199001011234");
        // Both fields are filled but there are too few beans, so the click starts GoodsActivity;
        // Driver.follow returns the activity that was started.
        tap(screen, "vetify_id_btn", null);
        assertEquals(GoodsActivity.class, Driver.follow().getClass());
        Driver.buy(11);
        tap(screen, "vetify_id_btn", null);
        assertTrue(Driver.waitFor(screen::isFinishing));
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        // The payment takes 60 beans, so 140 left means the balance was 200 before the retry (200
        // − 60 = 140).
        assertEquals(140, me.get("bean_num"));
        assertEquals("140", AbSharedUtil.getString(screen, "bean_num"));
        assertEquals(1, AbSharedUtil.getInt(screen, "is_id_vetified"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Bind a phone: the phone and code checks, the code made and texted by the stand-in and checked there, then the main screen. */
    @Test
    public void bindPhone() throws Exception {
        Map<String, Object> me = Driver.signUp("1");
        Activity screen = Driver.launch(VetifyByPhoneActivity.class, new Intent().putExtra("type", 1));
        // "1380013800" has 10 digits, one short of the 11 in "13800138000", so the screen rejects
        // it.
        type(screen, "et_phone", "1380013800");
        tap(screen, "getVer", "请输入正确手机号");
        type(screen, "et_phone", "13800138000");
        tap(screen, "getVer", null);
        // The code shows up in the account map only once the request has been handled. The looper
        // is idled afterwards so the countdown updates the button.
        assertTrue(Driver.waitFor(() -> me.get("sms_code") != null));
        shadowOf(Looper.getMainLooper()).idle();
        TextView getVer = Driver.view(screen, "getVer");
        assertTrue(getVer.getText().toString().endsWith("s后重新发送"));
        assertFalse(getVer.isEnabled());
        tap(screen, "tv_1", "请填写正确的验证码");
        type(screen, "verificationCode", "1");
        tap(screen, "tv_1", null); // the server, which made the code, refuses a wrong one
        assertTrue(Driver.waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        type(screen, "verificationCode", (String) me.get("sms_code"));
        // These checks run on the click itself, since each expected toast is asserted right away.
        // A 10-digit phone gives the combined message, and a valid but different number with the
        // right code is refused as a wrong code.
        type(screen, "et_phone", "1380013800");
        tap(screen, "tv_1", "请填写正确的手机号或者验证码");
        type(screen, "et_phone", "13900139000");
        tap(screen, "tv_1", "请填写正确的验证码");
        type(screen, "et_phone", "13800138000");
        tap(screen, "tv_1", null);
        assertTrue(Driver.waitFor(screen::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", me.get("phone"));
        assertTrue(AbSharedUtil.getBoolean(screen, "is_bind_phone", false));
        // After a successful bind, the screen finishes and MainActivity is started.
        assertEquals(MainActivity.class, Driver.follow().getClass());
    }
}
