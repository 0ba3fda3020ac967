/*
 * Robolectric tests for TaDynamicTwoActivity, another user's profile page, opened after a sign-up.
 * They check its labelled details and the expandable block, the greeting button, and the WeChat-id
 * upsell dialog. Three static helpers build on one another: inDialog waits for the latest dialog
 * and finds a view in it by id name; dialogText reads that dialog's message; upsold clicks a row,
 * records the message, clicks a dialog button and appends the class of the activity started next.
 * YouYuanTaDynamicTest reuses dialogText and upsold.
 */
package com.pelneto.android.makefriendsnew;

import static com.pelneto.android.makefriendsnew.TaDynamicTest.next;
import static com.pelneto.android.makefriendsnew.TaDynamicTest.open;
import static com.pelneto.android.makefriendsnew.TaDynamicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.pay.Goods1Activity;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaDynamicTwoTest {

    /**
     * Finds a view by its resource name in the most recent dialog. The wait comes first because
     * the click that opens the dialog may show it later, and getLatestDialog would then return
     * null. The name is resolved through the dialog's own context and package; an unknown name
     * gives id 0, and findViewById then returns null.
     */
    static View inDialog(String id) {
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
    }

    static String dialogText() {
        return ((TextView) inDialog("mydialog_tv")).getText().toString();
    }

    /**
     * Returns the dialog message joined to the started activity's class name, so one assertEquals
     * checks both, e.g. "...今晚就约!" + "...pay.VIPActivity". If no activity was started, next()
     * finds nothing and getComponent fails.
     */
    static String upsold(Activity page, String row, String button) {
        Driver.view(page, row).performClick();
        String shown = dialogText();
        inDialog(button).performClick();
        return shown + next().getComponent().getClassName();
    }

    /** Labelled details, "保密" when empty; ziliao_more shows and hides the rest. */
    @Test
    public void showsLabelledDetailsAndTogglesTheRest() {
        Driver.signUp("1");
        TaDynamicTwoActivity page = open(TaDynamicTwoActivity.class, "10001");
        assertEquals("小雨", text(page, "tv_name_new"));
        assertEquals("21岁", text(page, "tv_info_1"));
        assertEquals("职业:IT/互联网", text(page, "ziliao_line1"));
        assertEquals("血型:保密", text(page, "ziliao_line3"));
        assertEquals("婚宴状况:未婚", text(page, "ziliao_line7"));
        // ziliao_ll1 starts GONE, and each ziliao_more click flips it, so two clicks bring it back
        // to GONE.
        View more = Driver.view(page, "ziliao_ll1");
        assertEquals(View.GONE, more.getVisibility());
        Driver.view(page, "ziliao_more").performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        Driver.view(page, "ziliao_more").performClick();
        assertEquals(View.GONE, more.getVisibility());
    }

    /** The greeting is sent; the button turns greeted once the server accepts it. */
    @Test
    public void greetingTurnsTheButtonGreeted() {
        Map<String, Object> me = Driver.signUp("1");
        TaDynamicTwoActivity page = open(TaDynamicTwoActivity.class, "10002");
        View greet = Driver.view(page, "btn_greet_1");
        greet.performClick();
        // The button counts as greeted once its background comes from btn_hellos_n. waitFor
        // returns whether the condition became true, so a timeout fails the assertion.
        assertTrue(Driver.waitFor(() -> shadowOf(greet.getBackground()).getCreatedFromResId() == R.drawable.btn_hellos_n));
        assertTrue(((Set<?>) me.get("greeted")).contains("10002"));
    }

    /** Her WeChat id is picked once and kept in "weixinhao"; masked → VIP, full → Goods1. */
    @Test
    public void weChatIdIsKeptAndUpsold() {
        Driver.signUp("1");
        TaDynamicTwoActivity page = open(TaDynamicTwoActivity.class, "10001");
        // The id is read only after the page opens because the page stores it under key "10001".
        // The masked form keeps the first 3 characters followed by "****".
        String w = page.getSharedPreferences("weixinhao", Context.MODE_PRIVATE).getString("10001", "");
        assertEquals("微信号:" + w.substring(0, 3) + "**** 升级VIP,查看任意MM的联系方式,今晚就约!" + VIPActivity.class.getName(),
                upsold(page, "weixin", "go_vip"));
        // A fresh page is opened after the purchase so the dialog is built from the state after
        // buying. The same stored id now appears in full, and the dialog's button leads to
        // Goods1Activity.
        Driver.buy(4);
        page = open(TaDynamicTwoActivity.class, "10001");
        assertEquals("微信号为" + w + ",您想要和女用户无限畅聊么?开通畅聊包吧!" + Goods1Activity.class.getName(),
                upsold(page, "weixin", "go_baoyue"));
    }
}
