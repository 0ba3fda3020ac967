/*
 * Tests YouYuanTaDynamicActivity, another profile page, as seen by a non-VIP and by a VIP, plus
 * greeting and the daily greeting limit. Pages are opened through TaDynamicTest.open with a user
 * id, and the upsell dialogs are checked with TaDynamicTwoTest's helpers. Each test sets up state
 * before opening the page: Driver.buy(4) for VIP, a RecentDB row for an existing chat, and the
 * "todaytime" preference plus GoToTheMain.fiveGreetTimes for the day's greeting count.
 */
package com.pelneto.android.makefriendsnew;

import static com.pelneto.android.makefriendsnew.TaDynamicTest.next;
import static com.pelneto.android.makefriendsnew.TaDynamicTest.text;
import static com.pelneto.android.makefriendsnew.TaDynamicTwoTest.dialogText;
import static com.pelneto.android.makefriendsnew.TaDynamicTest.open;
import static com.pelneto.android.makefriendsnew.TaDynamicTwoTest.upsold;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.db.RecentDB;
import com.db.RecentItem;
import com.pelneto.android.makefriendsnew.newutils.AdActivity;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanTaDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class YouYuanTaDynamicTest {

    /** Her profile; for a non-VIP a tile asks for VIP and the VIP link opens VIPActivity. */
    @Test
    public void showsHerProfileAndAsksANonVipForVip() {
        Driver.signUp("1");
        YouYuanTaDynamicActivity page = open(YouYuanTaDynamicActivity.class, "10001");
        assertEquals("小雨", text(page, "title_tv"));
        // Age and city are joined by two spaces.
        assertEquals("21岁  广州", text(page, "tv_age"));
        assertEquals("167cm", text(page, "tv_height"));
        assertEquals("2000-5000元", text(page, "tv_money"));
        assertEquals("IT/互联网", text(page, "tv_d_1"));
        assertEquals("保密", text(page, "tv_d_3"));
        // For a non-VIP, tile iv_1 opens the privacy dialog, and its go_vip button starts
        // VIPActivity.
        assertEquals("该用户设置了隐私，您暂时无法查看，升级VIP后可以查看并获取更多信息." + VIPActivity.class.getName(),
                upsold(page, "iv_1", "go_vip"));
        Driver.view(page, "open_huiyuan").performClick();
        assertEquals(VIPActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A VIP's tile opens her photos in AdActivity; no VIP link; the WeChat icon shows her id. */
    @Test
    public void showsAVipHerPhotos() {
        Driver.signUp("1");
        // Buying happens before the page opens, so the page is built for a VIP and hides
        // open_huiyuan.
        Driver.buy(4);
        YouYuanTaDynamicActivity page = open(YouYuanTaDynamicActivity.class, "10001");
        assertEquals(View.GONE, Driver.view(page, "open_huiyuan").getVisibility());
        Driver.view(page, "iv_2").performClick();
        Intent photos = next();
        assertEquals(AdActivity.class.getName(), photos.getComponent().getClassName());
        // The "pic" extra lists her two photo URLs in order, each built from her id with the
        // suffixes -1 and -2.
        assertEquals(Arrays.asList("http://api.example:9090/img/10001-1.png", "http://api.example:9090/img/10001-2.png"),
                photos.getStringArrayListExtra("pic"));
        Driver.view(page, "qqwechat_icon").performClick();
        // The full id stored in "weixinhao" appears in the dialog message. No dialog button is
        // clicked, so nothing is started.
        assertEquals("微信号为" + page.getSharedPreferences("weixinhao", Context.MODE_PRIVATE).getString("10001", "")
                + ",您想要和女用户无限畅聊么?开通畅聊包吧!", dialogText());
    }

    /** With an existing chat the button opens ChatActivity and the page closes. */
    @Test
    public void goesToTheExistingChat() {
        Driver.signUp("1");
        // A saved RecentItem for user 10001 marks an existing conversation. The greet button then
        // starts ChatActivity with her id and name instead of greeting, and the page finishes.
        new RecentDB(RuntimeEnvironment.getApplication()).saveRecent(new RecentItem(10001, "小雨", "", "你好", 0, "", 0, 1));
        YouYuanTaDynamicActivity page = open(YouYuanTaDynamicActivity.class, "10001");
        Driver.view(page, "btn_greet_1").performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("id"));
        assertEquals("小雨", chat.getStringExtra("name"));
        assertTrue(page.isFinishing());
    }

    /** The fifth greeting of the day is sent; the sixth stops at the daily limit. */
    @Test
    public void greetingsStopAtTheDailyLimit() {
        Map<String, Object> me = Driver.signUp("1");
        // The key is today's date formatted as "yyyy年MM月dd日". Storing 4 under it, and setting
        // fiveGreetTimes to 4, puts both counters one below the limit, so the first greeting is
        // the fifth and the second is the sixth.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        RuntimeEnvironment.getApplication().getSharedPreferences("todaytime", Context.MODE_PRIVATE).edit().putInt(today, 4).commit();
        GoToTheMain.fiveGreetTimes = 4;
        try {
            Driver.view(open(YouYuanTaDynamicActivity.class, "10002"), "btn_greet_1").performClick();
            assertTrue(Driver.waitFor(() -> ((Set<?>) me.get("greeted")).contains("10002")));
            Driver.view(open(YouYuanTaDynamicActivity.class, "10004"), "btn_greet_1").performClick();
            assertEquals("今天的招呼次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
            // The limit toast is checked right after the click; the 500 ms settle gives any
            // greeting request time to land before checking that 10004 was not greeted.
            Driver.settle(500);
            assertFalse(((Set<?>) me.get("greeted")).contains("10004"));
        } finally {
            // fiveGreetTimes is static and outlives the test, so it is reset in finally to keep
            // later tests from starting near the limit.
            GoToTheMain.fiveGreetTimes = 0;
        }
    }
}
