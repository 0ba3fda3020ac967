/*
 * Tests the product screens: VIP, women's VIP, monthly letters, red beans and the promotion page.
 * Each lists packages, starts PayActivity with id, price and name extras, and closes when the
 * payment comes back RESULT_OK. row waits for the list adapter to reach the expected count and
 * builds one row; choose clicks that row and returns the started intent; assertPay checks the
 * intent's target and extras.
 */
package com.pelneto.android.makefriendsnew.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.doujiang.android.module.thirdtools.ThirdTools;
import com.pelneto.android.makefriendsnew.Driver;
import com.pelneto.android.makefriendsnew.newutils.TelFareActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits until the adapter holds exactly count packages, since the list may fill after launch.
     * Reading a row earlier could hit a partly loaded list.
     */
    private View row(Activity shop, String list, int count, int row) {
        ListView lv = Driver.view(shop, list);
        assertTrue(Driver.waitFor(() -> lv.getAdapter().getCount() == count));
        return lv.getAdapter().getView(row, null, lv);
    }

    private Intent choose(Activity shop, String list, int count, int row) {
        ListView lv = Driver.view(shop, list);
        // Clicks the built row at position row with item id 0, then pops the activity that the
        // click started.
        lv.performItemClick(row(shop, list, count, row), row, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Finds the child view by resource name in the view's own package and returns its text.
     */
    private static String text(View v, String id) {
        return ((TextView) v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()))).getText().toString();
    }

    private static void assertPay(Intent pay, int id, String price, String name) {
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getIntExtra("id", 0));
        assertEquals(price, pay.getStringExtra("price"));
        assertEquals(name, pay.getStringExtra("name"));
    }

    /** A VIP package is paid (Alipay "9000", phone bound) and the VIP page closes. */
    @Test
    public void vipPackageLeadsToPayment() throws Exception {
        Driver.signUp("1");
        // The phone is marked bound so a successful payment closes the pay screen without starting
        // phone binding.
        AbSharedUtil.putBoolean(app, "is_bind_phone", true);
        VIPActivity vip = Driver.launch(VIPActivity.class, new Intent());
        View row = row(vip, "nslv_1", 3, 1);
        // Row 1's four fields joined: "90天" + "3个月" + "￥99" + "推荐".
        assertEquals("90天3个月￥99推荐", text(row, "buy_time") + text(row, "buy_tip1") + text(row, "buy_price") + text(row, "buy_tip2"));
        ((ListView) Driver.view(vip, "nslv_1")).performItemClick(row, 1, 5);
        Activity pay = Driver.follow();
        assertPay(pay.getIntent(), 5, "9900", "VIP会员，3个月");
        ThirdTools.setAlipayStatusForTest("9000");
        Driver.view(pay, "zfb_button").performClick();
        assertTrue(Driver.waitFor(pay::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Delivers the pay screen's OK result back to VIPActivity, which then finishes.
        shadowOf(vip).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertTrue(vip.isFinishing());
    }

    /** The women's VIP rows lead to PayActivity; back quits the app. */
    @Test
    public void girlVipPageAndQuit() {
        Driver.signUp("0");
        GirlVipActivity girl = Driver.launch(GirlVipActivity.class, new Intent());
        assertEquals("99元，立即享受90天明星待遇", text(row(girl, "nslv_1", 3, 1), "tv_1"));
        assertPay(choose(girl, "nslv_1", 3, 0), 4, "3000", "VIP会员，1个月");
        // A one-element array lets the anonymous SecurityManager record the exit status.
        int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything so the test keeps running. checkExit records the
        // status and throws, so System.exit cannot end the JVM. The previous manager is restored
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException();
            }
        });
        try {
            Driver.view(girl, "common_title_back_id").performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // Back called System.exit(0) and finished the page.
        assertEquals(0, exit[0]);
        assertTrue(girl.isFinishing());
    }

    /** The monthly letter packages lead to PayActivity; the page closes on a paid result. */
    @Test
    public void monthlyLetters() {
        Activity goods = Driver.launch(Goods1Activity.class, new Intent());
        assertEquals("包月写信", ((TextView) Driver.view(goods, "title_tv")).getText().toString());
        assertEquals("3个月无限畅聊", text(row(goods, "lv_goods", 3, 1), "buy_tip1"));
        Intent pay = choose(goods, "lv_goods", 3, 1);
        assertPay(pay, 2, "9900", "畅聊包，3个月无限畅聊");
        // A cancelled result leaves the page open; an OK result closes it.
        shadowOf(goods).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertFalse(goods.isFinishing());
        shadowOf(goods).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(goods.isFinishing());
    }

    /** Red beans at the discount the caller asks for lead to PayActivity; the page closes on a paid result. */
    @Test
    public void redBeans() {
        // is_discount true selects the discounted rows: row 0 is product 7 at "3000", named
        // "500红豆（优惠）".
        Activity goods = Driver.launch(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("is_discount", true));
        assertEquals("购买红豆", ((TextView) Driver.view(goods, "title_tv")).getText().toString());
        Intent pay = choose(goods, "lv_goods", 2, 0);
        assertPay(pay, 7, "3000", "红豆，500红豆（优惠）");
        shadowOf(goods).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(goods.isFinishing());
    }

    /** The promotion's winners list scrolls on its own; leaving the screen stops its timer. */
    @Test
    public void winnersScroll() {
        // Snapshots the live threads, so that after destroy the test can check that no new thread
        // named "Timer-…", java.util.Timer's default naming, remains.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<FeeActivity> screen = Robolectric.buildActivity(FeeActivity.class, new Intent()).setup();
        Activity fee = screen.get();
        Driver.settle(300);
        ListView list = Driver.view(fee, "nslv_1_l");
        // Row 12 is built straight from the adapter, which requires at least 13 winners.
        assertEquals("[瘦瘦的灯泡]", text(list.getAdapter().getView(12, null, list), "tv_1"));
        int top = list.getChildAt(0).getTop();
        // The list has scrolled on its own if the first visible row moved past 0 or the top child
        // moved up.
        assertTrue(Driver.waitFor(() -> list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < top));
        // Runs the full lifecycle to destroy, then settles so a cancelled timer thread has time to
        // end.
        screen.pause().stop().destroy();
        Driver.settle(300);
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }

    /** The three promo packages, the phone-credit draw and the rules. */
    @Test
    public void promoButtons() {
        Activity fee = Driver.launch(FeeActivity.class, new Intent());
        String[] names = {"3个月 无限畅聊", "1000红豆", "立即享受90天帝王待遇"};
        // Product ids paired with names by button index; all three promo packages cost "9900".
        int[] ids = {2, 9, 5};
        for (int i = 0; i < 3; i++) {
            Driver.view(fee, "fee_btn_" + (i + 1)).performClick();
            assertPay(shadowOf(app).getNextStartedActivity(), ids[i], "9900", names[i]);
        }
        Driver.view(fee, "btn_huafei").performClick();
        assertEquals(TelFareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View rule = Driver.view(fee, "rule");
        // Each click on btn_huafei_rule flips the rule view, VISIBLE then GONE.
        Driver.view(fee, "btn_huafei_rule").performClick();
        assertEquals(View.VISIBLE, rule.getVisibility());
        Driver.view(fee, "btn_huafei_rule").performClick();
        assertEquals(View.GONE, rule.getVisibility());
    }
}
