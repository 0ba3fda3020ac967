/*
 * Checks the profile pages of another member, TaDynamicActivity and its Two and Three variants,
 * against the data the server holds for ids such as 10001. The tests cover profile text, photos,
 * the latest post, greeting, contact look-ups for users with and without VIP, and blocking. open()
 * launches a page with an id extra and waits for its profile text, next() pops started intents,
 * and dialogText() reads the latest alert. open and text are package-level so TaDynamicThreeTest
 * can reuse them.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.db.UserActionBean;
import com.db.UserActionDb;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaDynamicTest {

    static <T extends Activity> T open(Class<T> screen, String id) {
        T page = Driver.launch(screen, new Intent().putExtra("id", id));
        // tv_info_2 is filled from the loaded profile; the waitFor result is ignored, so a page
        // that never loads shows up only in later assertions.
        Driver.waitFor(() -> text(page, "tv_info_2").length() > 0);
        return page;
    }

    static String text(Activity a, String id) {
        return ((TextView) Driver.view(a, id)).getText().toString();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String dialogText() {
        // Waits for an alert to appear, then returns its message text.
        Driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Her profile, photos and latest post; the banner opens a photo, the post all her posts. */
    @Test
    public void showsHerProfilePhotosAndLatestPost() {
        Driver.signUp("1");
        TaDynamicActivity page = open(TaDynamicActivity.class, "10001");
        assertEquals("小雨", text(page, "title_tv"));
        assertEquals("21岁", text(page, "tv_info_1"));
        assertEquals("广州", text(page, "tv_area"));
        assertEquals("希望遇到一个懂我的人，一起看遍世间风景。", text(page, "tv_info_2"));
        assertEquals("IT/互联网", text(page, "tv_d_1"));
        assertEquals("保密", text(page, "tv_d_3"));
        // Shown as position over count: the first of her two photos.
        assertEquals("1/2", text(page, "gallery_num"));
        assertTrue(Driver.waitFor(() -> "周末去爬山了".equals(text(page, "tv_content"))));
        assertEquals(View.VISIBLE, Driver.view(page, "iv_video_frame").getVisibility());
        Driver.view(page, "gc_id").performClick();
        Intent viewer = next();
        assertEquals("http://api.example:9090/img/10001-1.png", viewer.getDataString());
        assertEquals("image/*", viewer.getType());
        Driver.view(page, "rv_title").performClick();
        Intent list = next();
        assertEquals(TaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("10001", list.getStringExtra("userId"));
    }

    /** Her latest post is a video, shown on each of her pages; a tap on it plays it. */
    @Test
    public void playsHerVideo() {
        Map<String, Object> her = Driver.signUp("0");
        // Her post list is replaced with one post of statetype '2' carrying an mp4 address; the
        // later sign-up is the user the three pages are opened as.
        her.put("dynamics", new Gson().fromJson("[{id:'7',textcontent:'看海',statetype:'2',mediaaddress:'http://api.example:9090/v/7.mp4'}]", List.class));
        Driver.signUp("1");
        for (Class<? extends Activity> screen : Arrays.asList(TaDynamicActivity.class, TaDynamicTwoActivity.class, TaDynamicThreeActivity.class)) {
            Activity page = open(screen, (String) her.get("id"));
            // On each page the play icon must appear and a tap on the frame must start a player
            // for that address as video/mp4.
            assertTrue(Driver.waitFor(() -> Driver.view(page, "iv_video_play").getVisibility() == View.VISIBLE));
            assertEquals(View.VISIBLE, Driver.view(page, "videoBody").getVisibility());
            Driver.view(page, "iv_video_frame").performClick();
            Intent player = next();
            assertEquals("http://api.example:9090/v/7.mp4", player.getDataString());
            assertEquals("video/mp4", player.getType());
        }
    }

    /** A greeting is sent and the button turns greeted; a second tap asks for patience. */
    @Test
    public void greetsHerOnce() {
        Map<String, Object> me = Driver.signUp("1");
        TaDynamicActivity page = open(TaDynamicActivity.class, "10002");
        Driver.view(page, "btn_greet_1").performClick();
        // The button label changes at once, while the server's greeted set gains 10002 only
        // asynchronously.
        assertEquals("已打招呼", text(page, "btn_greet_1"));
        assertTrue(Driver.waitFor(() -> ((Set<?>) me.get("greeted")).contains("10002")));
        Driver.settle(1000);
        // After settling, a second tap must show the patience toast.
        Driver.view(page, "btn_greet_1").performClick();
        assertEquals("请耐心等待对方回复", ShadowToast.getTextOfLatestToast());
    }

    /** A non-VIP's QQ, phone or WeChat tap opens VIPActivity and logs action "15". */
    @Test
    public void nonVipContactTapsOpenVip() {
        String account = (String) Driver.signUp("1").get("account");
        TaDynamicActivity page = open(TaDynamicActivity.class, "10001");
        UserActionDb db = new UserActionDb(page);
        // The action log on the page's context starts empty, so the three taps must take it to
        // sizes 1, 2 and 3.
        assertTrue(db.getActionList().isEmpty());
        String[] rows = {"tr_qq", "tr_phone", "tr_weixin"};
        for (int i = 0; i < 3; i++) {
            // n copies i + 1 because the waitFor lambda needs an effectively final value.
            int n = i + 1;
            Driver.view(page, rows[i]).performClick();
            assertEquals(VIPActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(Driver.waitFor(() -> db.getActionList().size() == n));
        }
        // The first logged row holds the account, action "15" and equal create and update times.
        UserActionBean row = db.getActionList().get(0);
        assertEquals(account, row.account);
        assertEquals("15", row.action);
        assertEquals(row.createTime, row.updateTime);
    }

    /** A VIP's look-ups go to the server at local counts 0, 4 and 8 only. */
    @Test
    public void vipLooksUpQqAndPhoneByTheLocalCount() {
        Driver.signUp("1");
        // Driver.buy(4) makes the user a VIP before the page opens.
        Driver.buy(4);
        TaDynamicActivity page = open(TaDynamicActivity.class, "10001");
        // Count 0: the look-up goes to the server, the dialog shows the number, and the count
        // becomes 1.
        Driver.view(page, "tr_qq").performClick();
        assertEquals("对方的QQ号是565623510", dialogText());
        assertEquals(1, AbSharedUtil.getInt(page, "get_contact_count"));
        // Count 1: no look-up, only the busy toast after 700 of settling, and the count still
        // moves to 2.
        Driver.view(page, "tr_phone").performClick();
        Driver.settle(700);
        assertEquals("该查询使用频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AbSharedUtil.getInt(page, "get_contact_count"));
        // Setting the count to 4 makes the next tap query the server again, taking the count to 5.
        AbSharedUtil.putInt(page, "get_contact_count", 4);
        Driver.settle(500);
        Driver.view(page, "tr_phone").performClick();
        assertTrue(Driver.waitFor(() -> AbSharedUtil.getInt(page, "get_contact_count") == 5));
        assertEquals("对方的手机号是13449008934", dialogText());
    }

    /** A VIP's WeChat tap shows the masked id and "升级VIP"; "立即开通" opens VIPActivity. */
    @Test
    public void vipWeChatTapUpsellsVip() {
        Driver.signUp("1");
        Driver.buy(4);
        TaDynamicActivity page = open(TaDynamicActivity.class, "10001");
        Driver.view(page, "tr_weixin").performClick();
        // The dialog must show the id's first three characters followed by four asterisks and the
        // upsell text.
        assertTrue(dialogText().matches("微信号:use\\*{4} 升级VIP,查看任意MM的联系方式,今晚就约!"));
        // The positive button must start VIPActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Driver.settle(100);
        assertEquals(VIPActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Block her; the stand-in records it. */
    @Test
    public void blocksHer() {
        Map<String, Object> me = Driver.signUp("1");
        TaDynamicActivity page = open(TaDynamicActivity.class, "10003");
        // btn_bottom_2 blocks her; after the toast, the server's blocked set must hold 10003.
        Driver.view(page, "btn_bottom_2").performClick();
        assertTrue(Driver.waitFor(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(((Set<?>) me.get("blocked")).contains("10003"));
    }
}
