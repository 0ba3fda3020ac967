/*
 * Tests PayActivity, which places an order with the server and pays through WeChat, Alipay or an
 * H5 flow, along with the WeChat callback screens. open signs up and launches the pay screen with
 * the product extras. order clicks a pay button, waits for a sign that the server answered, and
 * checks that exactly one unpaid order was recorded. next reads the next started activity, and
 * notes reads NoteDB. Test hooks in ThirdTools, WXPay and WXLogin fix the SDK results. Tests that
 * override an endpoint through Driver.server().on call Backend.stop in finally.
 */
package com.pelneto.android.makefriendsnew.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.db.NoteDB;
import com.doujiang.android.module.thirdtools.ThirdTools;
import com.doujiang.android.module.thirdtools.wx.WXLogin;
import com.doujiang.android.module.thirdtools.wx.WXPay;
import com.pelneto.android.makefriendsnew.Driver;
import com.pelneto.android.makefriendsnew.VetifyByPhoneActivity;
import com.pelneto.android.makefriendsnew.newutils.GuaguaActivity;
import com.pelneto.android.makefriendsnew.splash.SplashModel;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by every open call; holds the signed-up account map that order and the assertions read.
     */
    private Map<String, Object> me;

    /**
     * Price is a string in hundredths: "9900" is shown as 99元. The name extra becomes "商品" + id.
     */
    private PayActivity open(int id, String price) {
        me = Driver.signUp("1");
        return Driver.launch(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("id", id).putExtra("price", price).putExtra("type", 3).putExtra("name", "商品" + id));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> order(Activity pay, String button, BooleanSupplier answered) {
        Driver.view(pay, button).performClick();
        assertTrue(Driver.waitFor(answered));
        Driver.settle(100);
        List<Map<String, Object>> orders = (List<Map<String, Object>>) me.get("orders");
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status"));
        return orders.get(0);
    }

    /**
     * Pops the next started activity; if none was started, getComponent fails on null.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private List<String> notes() {
        // NoteDB is opened and closed on each call, so every read sees the latest notes and no
        // handle stays open.
        NoteDB db = new NoteDB(app);
        List<String> notes = db.getNoteList();
        db.close();
        return notes;
    }

    /** The WeChat pay settings are fetched from mobile/type when the pay screen opens. */
    @Test
    public void opensWithTheProductAndTheWeChatSettings() {
        PayActivity pay = open(5, "9900");
        assertEquals("付费金额：99元\n\n服务内容：商品5", ((TextView) Driver.view(pay, "tv_pay_detail")).getText().toString());
        // wxappid is filled in after the screen opens, once the settings request answers, so the
        // test waits for it. The other two fields are checked only after that wait.
        assertTrue(Driver.waitFor(() -> "YOUR_WX_APP_ID".equals(pay.wxappid)));
        assertEquals(1, pay.wxpaytype);
        assertEquals("", pay.h5appid);
    }

    /** WeChat orders on the stand-in, which finds no WeChat; the order stays unpaid. */
    @Test
    public void weChatOrdersAndStaysUnpaid() {
        PayActivity pay = open(4, "3000");
        // The order is recorded with paytype 1 for WeChat and pid 4 from the extras. The screen
        // stays open.
        Map<String, Object> order = order(pay, "wx_button", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.get("paytype"));
        assertEquals(4, order.get("pid"));
        assertFalse(pay.isFinishing());
    }

    /** A cancelled Alipay shows nothing and unlocks nothing; the Payeco notice finds the order unpaid. */
    @Test
    public void cancelledAlipayUnlocksNothing() {
        PayActivity pay = open(9, "9900");
        // Snapshots has_vip, bean_num and get_msg as strings, so one equality can compare all
        // three after the cancelled payment.
        String vip = "" + AbSharedUtil.getInt(app, "has_vip"), beans = AbSharedUtil.getString(app, "bean_num"), msg = "" + AbSharedUtil.getInt(app, "get_msg");
        // Alipay orders carry paytype 2. isalipay is the screen's flag that the Alipay step was
        // reached.
        assertEquals(2, order(pay, "zfb_button", () -> pay.isalipay).get("paytype"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // A broadcast with upPay.Rsp "0000" delivers a Payeco notice. Because the order is still
        // unpaid, the presenter logs a message starting with 支付失败.
        app.sendBroadcast(new Intent("com.pelneto.android.makefriendsnew.broadcast").putExtra("upPay.Rsp", "0000"));
        assertTrue(Driver.waitFor(() -> ShadowLog.getLogsForTag("payPresenter").stream().anyMatch(l -> l.msg.startsWith("支付失败"))));
        // -1 marks the value so the wait can tell when a fresh login has rewritten it. After that,
        // all three values must match the snapshot.
        AbSharedUtil.putInt(app, "has_vip", -1);
        new SplashModel().login(app, (String) me.get("account"), (String) me.get("password"), "", null);
        assertTrue(Driver.waitFor(() -> AbSharedUtil.getInt(app, "has_vip") != -1));
        assertEquals(vip + beans + msg, AbSharedUtil.getInt(app, "has_vip") + AbSharedUtil.getString(app, "bean_num") + AbSharedUtil.getInt(app, "get_msg"));
    }

    /** Alipay's "9000" without a bound phone: phone binding, the scratch card, the note; the screen closes. */
    @Test
    public void alipaySuccessAsksForThePhone() {
        PayActivity pay = open(5, "9900");
        ThirdTools.setAlipayStatusForTest("9000");
        // Alipay status "9000" succeeds. With no phone bound, both GuaguaActivity and
        // VetifyByPhoneActivity start, in either order, so the two names are compared as sets.
        order(pay, "zfb_button", pay::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(GuaguaActivity.class.getName(), VetifyByPhoneActivity.class.getName())),
                new HashSet<>(Arrays.asList(next(), next())));
        assertTrue(notes().contains("充值成功"));
    }

    /** An order the stand-in refuses (an unknown product), or answers with an error page, shows "获取订单信息失败". */
    @Test
    public void aFailedOrderIsShown() {
        // Product 99 is refused, so a failure toast appears and no orders list is created.
        PayActivity pay = open(99, "100");
        Driver.view(pay, "zfb_button").performClick();
        assertTrue(Driver.waitFor(() -> "获取订单信息失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(me.get("orders"));
        // The endpoint then answers with an HTML error page instead of data, which gives a second
        // failure toast, for a total of 2.
        Driver.server().on("/sp-api/mobile/newpay", req -> "<html>502 Bad Gateway</html>");
        try {
            Driver.view(pay, "zfb_button").performClick();
            assertTrue(Driver.waitFor(() -> ShadowToast.shownToastCount() == 2));
        } finally {
            Backend.stop();
        }
    }

    /** An H5 order (code 200) starts the H5 payment once and shows no failure. */
    @Test
    public void anH5OrderStartsOnePayment() {
        PayActivity pay = open(4, "3000");
        assertTrue(Driver.waitFor(() -> "YOUR_WX_APP_ID".equals(pay.wxappid)));
        // wxpaytype is set to 4 only after the settings have arrived; the wait above keeps the
        // fetched value from overwriting it.
        pay.wxpaytype = 4;
        Driver.server().on("/sp-api/mobile/newpay", req -> Backend.ok("code", 200, "transid", "T1"));
        try {
            Driver.view(pay, "wx_button").performClick();
            assertTrue(Driver.waitFor(() -> ShadowToast.shownToastCount() > 0));
            Driver.settle(300);
        } finally {
            Backend.stop();
        }
        // After settling there is exactly one toast, "未安装微信", from starting the payment, and no
        // failure toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The boxes move the tick; confirming only shows "订单提交中..." and orders nothing. */
    @Test
    public void boxesAndConfirm() {
        PayActivity pay = open(4, "3000");
        // The three boxes behave as one group: checking one clears the others. Clicking the ticked
        // box3 again leaves it ticked.
        CheckBox alipay = Driver.view(pay, "cbox_pay_1"), wx = Driver.view(pay, "cbox_pay_2"), box3 = Driver.view(pay, "cbox_pay_3");
        wx.performClick();
        assertTrue(wx.isChecked());
        assertFalse(alipay.isChecked());
        box3.performClick();
        assertTrue(box3.isChecked());
        assertFalse(wx.isChecked());
        box3.performClick();
        assertTrue(box3.isChecked());
        Driver.view(pay, "pay_sure").performClick();
        // pay_sure only shows the progress dialog; 500 ms later there is still no orders entry.
        assertEquals("订单提交中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        Driver.settle(500);
        assertNull(me.get("orders"));
    }

    /**
     * Builds a WeChat response typed as a pay command with the given errCode; 0 means success and
     * -2 means the user cancelled.
     */
    private static BaseResp resp(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    /** WeChat's pay result: success asks for the phone and notes "充值成功"; failure says so. */
    @Test
    public void weChatPayResult() {
        Driver.signUp("1");
        WXPay.setRespForTest(resp(0));
        // WXPayEntryActivity handles the response while launching and finishes at once.
        assertTrue(Driver.launch(WXPayEntryActivity.class, new Intent()).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(VetifyByPhoneActivity.class.getName(), next());
        assertTrue(notes().contains("充值成功"));
        WXPay.setRespForTest(resp(-2));
        assertTrue(Driver.launch(WXPayEntryActivity.class, new Intent()).isFinishing());
        assertTrue(ShadowToast.showedToast("支付失败"));
        // The failure adds no note, so only the note from the earlier success remains.
        assertEquals(1, notes().size());
    }

    /** WeChat's sign-in or share answer is handed over and the screen closes. */
    @Test
    public void weChatEntryCloses() {
        // With no response set, the entry screen stays open; once a sign-in response is set, it
        // finishes during launch.
        assertFalse(Driver.launch(WXEntryActivity.class, new Intent()).isFinishing());
        WXLogin.setRespForTest(resp(0));
        assertTrue(Driver.launch(WXEntryActivity.class, new Intent()).isFinishing());
    }
}
