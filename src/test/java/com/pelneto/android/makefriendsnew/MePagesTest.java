/*
 * Robolectric checks of the member's own pages: profile editing, both like lists, partner
 * conditions, the integrity level, visitors and the custom greeting. Driver signs members up,
 * launches screens and waits for asynchronous loads. The member maps it returns are the server's
 * records, so assertions read what was saved there. visitedAndGreeted builds the two-account setup
 * that the like and visitor pages need. Purchases made through Driver.buy turn the logged-in
 * member into a VIP between two launches of the same page.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.db.AvatarDB;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.pelneto.android.makefriendsnew.splash.SplashModel;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanTaDynamicActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import backend.Backend;

/** The member's own pages: profile, likes, partner conditions, integrity level, visitors, greeting. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {
    /**
     * The Robolectric application; it holds the shared preferences that AbSharedUtil reads and
     * writes, and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock on by a second and runs what is due, then clicks the view with
     * that id name.
     */
    private static void tap(Activity a, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(a, id).performClick();
    }

    private static String text(Activity a, String id) {
        return ((TextView) Driver.view(a, id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next start from the shared queue, whichever activity made it, and removes it, so
     * each call sees a new start.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds grid cell i from the adapter with the grid as parent and reads its name.
     */
    private static String cell(Activity a, String grid, int i) {
        GridView g = Driver.view(a, grid);
        return ((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Sets up two accounts. The first signs up, and the second signs up and becomes the logged-in
     * member. He opens her page and greets her, then login is switched back to her. The returned
     * map is his record.
     */
    private Map<String, Object> visitedAndGreeted() {
        Map<String, Object> her = Driver.signUp("0");
        // Her password is read right after her sign-up, before the second sign-up replaces the
        // stored login.
        String pwd = AbSharedUtil.getString(app, "login_password");
        Map<String, Object> him = Driver.signUp("1");
        greet(Driver.launch(YouYuanTaDynamicActivity.class, new Intent().putExtra("id", (String) her.get("account"))), her, him);
        // Opening her page records exactly one visitor, him.
        assertEquals(Collections.singletonList(him.get("account")), her.get("visitors"));
        new SplashModel().login(app, (String) her.get("account"), pwd, "", null);
        // The login is done once the stored account is hers.
        assertTrue(Driver.waitFor(() -> her.get("account").equals(AbSharedUtil.getString(app, "login_account"))));
        return him;
    }

    /**
     * Waits for the page title to show the target's nickname, which means the profile has loaded,
     * then greets. It waits until the greeter's server record lists the target.
     */
    private static void greet(Activity page, Map<String, Object> who, Map<String, Object> by) {
        assertTrue(Driver.waitFor(() -> who.get("nickname").equals(text(page, "title_tv"))));
        tap(page, "btn_greet_1");
        assertTrue(Driver.waitFor(() -> ((Collection<?>) by.get("greeted")).contains(who.get("account"))));
    }

    /**
     * Waits for the account id text, which means the profile has arrived, then lets the remaining
     * loads run so they cannot overwrite the edits a case makes.
     */
    private MeInfoActivity info() {
        MeInfoActivity s = Driver.launch(MeInfoActivity.class, new Intent());
        assertTrue(Driver.waitFor(() -> !text(s, "tv_account_id").isEmpty()));
        Driver.settle(200);
        return s;
    }

    /** My profile is shown, edited and saved. */
    @Test
    public void profileIsShownAndSaved() {
        Map<String, Object> me = Driver.signUp("1");
        MeInfoActivity s = info();
        assertEquals("我的资料", text(s, "title_tv"));
        assertEquals(me.get("account"), text(s, "tv_account_id"));
        assertEquals(me.get("nickname"), text(s, "tv_account_nick"));
        // The default birth year is worked out from the current year, so the expected value does
        // not go out of date.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 25), s.spYear.getSelectedItem());
        assertEquals("01", s.spMonth.getSelectedItem());
        assertEquals("广东", s.spProvince.getSelectedItem());
        assertEquals("广州", s.spCity.getSelectedItem());
        s.tvAccountTel.setText("13800000000");
        s.tvAccountQq.setText("12345");
        s.tvAccountSign.setText("真诚交友");
        // Hobby item 1 is saved as "电影", and education item 2 below is saved as "本科".
        s.hobbyLayout.performItemClick(null, 1, 1);
        GridView edu = ((ViewGroup) s.firstLayout.getChildAt(0)).findViewById(R.id.select_grid);
        edu.performItemClick(null, 2, 2);
        tap(s, "btn_save");
        assertTrue(Driver.waitFor(s::isFinishing));
        assertEquals("保存成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // A full save marks the profile as complete ("100") in the preferences.
        assertEquals("100", AbSharedUtil.getString(app, "info_complete"));
        assertEquals("13800000000", me.get("phone"));
        assertEquals("12345", me.get("qq"));
        assertEquals("真诚交友", me.get("sign"));
        assertEquals("电影", me.get("hobby"));
        assertEquals("本科", me.get("graduate"));
        assertEquals("广州", me.get("city"));
    }

    /** Saving while the server cannot be reached shows "提交失败" and keeps the page; before the profile has come, save does nothing. */
    @Test
    public void profileSaveFailureIsShown() {
        Driver.signUp("1");
        MeInfoActivity s = info();
        // With the server stopped, the save request fails, so the page shows the failure and does
        // not finish.
        Backend.stop();
        tap(s, "btn_save");
        assertTrue(Driver.waitFor(() -> "提交失败".equals(toast())));
        assertFalse(s.isFinishing());
        // This launch does not wait for the profile, and with the server stopped it never comes,
        // so save must do nothing.
        MeInfoActivity empty = Driver.launch(MeInfoActivity.class, new Intent());
        tap(empty, "btn_save");
        assertFalse(empty.isFinishing());
    }

    /** Who liked me and whom I liked with counts; the VIP banner for a non-VIP, open_VIP → VIPActivity; a VIP sees the faces and greets back. */
    @Test
    public void likesBothWays() throws Exception {
        Map<String, Object> him = visitedAndGreeted();
        MeLoversActivity s = lovers();
        assertEquals(s.getString(R.string.likeme), text(s, "title_tv"));
        // A non-VIP sees the VIP banner, and names are masked as "***".
        assertEquals(View.VISIBLE, s.vip_remind.getVisibility());
        assertEquals("***", cell(s, "grid1", 0));
        tap(s, "open_VIP");
        assertEquals(VIPActivity.class.getName(), next());
        // The second child of ll_1 switches to the list of people she liked; it is empty, and no
        // banner shows on it.
        s.ll_1.getChildAt(1).performClick();
        assertTrue(Driver.waitFor(() -> "共有 0人我喜欢过".equals(text(s, "tv_num"))));
        assertEquals(s.getString(R.string.melike), text(s, "title_tv"));
        assertEquals(View.GONE, s.vip_remind.getVisibility());
        // After the purchase, a new page shows the real name, and tapping the face opens his page.
        Driver.buy(4);
        MeLoversActivity vip = lovers();
        assertEquals(View.GONE, vip.vip_remind.getVisibility());
        assertEquals(him.get("nickname"), cell(vip, "grid1", 0));
        GridView grid = Driver.view(vip, "grid1");
        grid.getAdapter().getView(0, null, grid).performClick();
        // She greets him back; her server record is the entry found by the stored login account.
        greet(Driver.follow(), him, Driver.server().accounts.get(AbSharedUtil.getString(app, "login_account")));
        vip.ll_1.getChildAt(1).performClick();
        // That greeting makes him the one person on her "liked" list.
        assertTrue(Driver.waitFor(() -> "共有 1人我喜欢过".equals(text(vip, "tv_num"))));
        assertEquals(him.get("nickname"), cell(vip, "grid2", 0));
    }

    /**
     * Type "0" opens the "liked me" list; the wait ends when his single like has loaded.
     */
    private MeLoversActivity lovers() {
        MeLoversActivity s = Driver.launch(MeLoversActivity.class, new Intent().putExtra("type", "0"));
        assertTrue(Driver.waitFor(() -> "共有 1人喜欢了我".equals(text(s, "tv_num"))));
        return s;
    }

    /** Partner conditions are chosen, saved on the device and shown again. */
    @Test
    public void partnerConditionsAreSaved() {
        MeMFActivity s = Driver.launch(MeMFActivity.class, new Intent());
        // The save button's parent holds the condition rows; children 0 to 4 match the five values
        // saved below.
        ViewGroup rows = (ViewGroup) Driver.view(s, "btn_save").getParent();
        ((GridView) rows.getChildAt(1).findViewById(R.id.grid_mf_stub)).performItemClick(null, 2, 2);
        ((GridView) rows.getChildAt(4).findViewById(R.id.grid_mf_stub)).performItemClick(null, 3, 3);
        // Picking grid item 2 in row 1 copies items2[2] into that row's label.
        assertEquals(s.items2[2], s.tv22.getText().toString());
        tap(s, "btn_save");
        assertEquals("提交成功", toast());
        assertTrue(s.isFinishing());
        // Stored as one chosen index per row, in row order, each followed by a comma. Row 1 picked
        // 2 and row 4 picked 3, and the others stay 0, which gives "0,2,0,0,3,".
        assertEquals("0,2,0,0,3,", AbSharedUtil.getString(app, "mf_condition"));
        MeMFActivity again = Driver.launch(MeMFActivity.class, new Intent());
        // A new page reads the stored string back and shows items5[3] in row 4.
        assertEquals(again.items5[3], again.tv25.getText().toString());
    }

    /** The integrity level; each verification button opens its screen, a RESULT_OK return refreshes its item, and verified items answer with a Toast. */
    @Test
    public void integrityLevelAndVerifications() {
        String account = (String) Driver.signUp("1").get("account");
        MeVetifyActivity s = Driver.launch(MeVetifyActivity.class, new Intent());
        assertEquals("0", text(s, "photo_num"));
        assertEquals("0%", text(s, "infoNum"));
        assertEquals(0f, s.totalRb.getRating(), 0f);
        // Buttons 1 to 4 open these screens, with request codes 104 down to 101.
        Class<?>[] screens = {VetifyByIDActivity.class, VetifyByPhoneActivity.class, GalleryActivity.class, MeInfoActivity.class};
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            tap(s, "tv_btn_vetify" + (i + 1));
            ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), r.intent.getComponent().getClassName());
            assertEquals(104 - i, r.requestCode);
            started[i] = r.intent;
        }
        // Three avatars stored for the account make the photo count 3.
        AvatarDB db = new AvatarDB(app);
        for (int i = 0; i < 3; i++) {
            db.insertAvatar(account, "/photo" + i + ".jpg");
        }
        db.close();
        // The phone is marked bound, and then the phone screen's request returns RESULT_OK.
        AbSharedUtil.putBoolean(app, "is_bind_phone", true);
        shadowOf(s).receiveResult(started[1], Activity.RESULT_OK, null);
        shadowOf(s).receiveResult(started[1], Activity.RESULT_OK, null);
        assertEquals(1f, s.totalRb.getRating(), 0f); // a passed check counts once
        // ID verified and a complete profile are set, and then every screen's result is replayed.
        AbSharedUtil.putInt(app, "is_id_vetified", 1);
        AbSharedUtil.putString(app, "info_complete", "100");
        for (Intent i : started) {
            shadowOf(s).receiveResult(i, Activity.RESULT_OK, null);
        }
        assertEquals("3", text(s, "photo_num"));
        assertEquals("100%", text(s, "infoNum"));
        // Photo, phone and profile each give a full star, which makes 3. ID verification only
        // shows as pending and adds no star.
        assertEquals(3f, s.totalRb.getRating(), 0f);
        assertEquals(1f, s.photoRb.getRating() * s.phoneRb.getRating() * s.infoRb.getRating(), 0f);
        assertEquals("审核中", text(s, "tv_btn_vetify1"));
        // A pending item and a verified item only show a Toast; the assertNull below confirms that
        // neither opens a screen.
        tap(s, "tv_btn_vetify1");
        assertEquals("资料正在审核中，请耐心等待", toast());
        tap(s, "tv_btn_vetify2");
        assertEquals("已验证", toast());
        assertNull(shadowOf(s).getNextStartedActivityForResult());
    }

    /** A member who opened my page is my visitor; a non-VIP's tap and open_VIP lead to VIPActivity, a VIP's tap to the visitor's page; an answer that is not JSON is skipped. */
    @Test
    public void visitors() {
        Map<String, Object> him = visitedAndGreeted();
        MeVistorsActivity s = visitorsPage();
        assertEquals(View.VISIBLE, s.vip_remind.getVisibility());
        assertEquals("***", cell(s, "grid_myvisitors", 0));
        // For a non-VIP, tapping a visitor opens VIPActivity instead of the visitor's page.
        s.grid_myvisitors.performItemClick(null, 0, 0);
        assertEquals(VIPActivity.class.getName(), next());
        tap(s, "open_VIP");
        assertEquals(VIPActivity.class.getName(), next());
        Driver.buy(4);
        MeVistorsActivity vip = visitorsPage();
        assertEquals(View.GONE, vip.vip_remind.getVisibility());
        // After the purchase, tapping the visitor opens his page, with his account as the "id"
        // extra.
        vip.grid_myvisitors.performItemClick(null, 0, 0);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(YouYuanTaDynamicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(him.get("account"), page.getStringExtra("id"));
        // The visit list route answers with HTML instead of JSON; the page must keep running while
        // the answer is handled.
        Driver.server().on("/sp-api/mobile/user/visitlist", req -> "<html>502 Bad Gateway</html>");
        try {
            assertFalse(Driver.launch(MeVistorsActivity.class, new Intent()).isFinishing());
            Driver.settle(1000);
        } finally {
            Backend.stop();
        }
    }

    /**
     * Waits until the visit count shows the single visitor.
     */
    private MeVistorsActivity visitorsPage() {
        MeVistorsActivity s = Driver.launch(MeVistorsActivity.class, new Intent());
        assertEquals("最近访客", text(s, "title_tv"));
        assertTrue(Driver.waitFor(() -> "1".equals(text(s, "tv_visitor_num"))));
        return s;
    }

    /** The greeting loads; an empty one is refused; a non-VIP gets the "温馨提示" dialog; a VIP's is sent for review. */
    @Test
    public void customGreeting() {
        Map<String, Object> me = Driver.signUp("1");
        // The saved greeting is put on the server, so the page loads it.
        me.put("greet", "你好");
        EditGreetActivity s = greetPage();
        // An empty greeting is refused with a Toast before any VIP check.
        s.greetId.setText("");
        tap(s, "btn_login");
        assertEquals("请输入自定义招呼内容", toast());
        s.greetId.setText("周末一起看电影吗");
        tap(s, "btn_login");
        // A non-VIP with text gets the tip dialog, and nothing is sent.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("温馨提示", dialog.getTitle());
        assertEquals("您还不是VIP会员，请升级为VIP会员后再设置", dialog.getMessage());
        Driver.buy(4);
        EditGreetActivity vip = greetPage();
        vip.greetId.setText("周末一起看电影吗");
        tap(vip, "btn_login");
        // After the purchase, a new page submits the text, and the server record holds it.
        assertTrue(Driver.waitFor(() -> "提交自定义打招呼内容审核成功".equals(toast())));
        assertEquals("周末一起看电影吗", me.get("greet"));
    }

    /**
     * Waits until the saved greeting has loaded, so a later setText is not overwritten by the
     * load.
     */
    private EditGreetActivity greetPage() {
        EditGreetActivity s = Driver.launch(EditGreetActivity.class, new Intent());
        assertTrue(Driver.waitFor(() -> "你好".equals(s.greetId.getText().toString())));
        return s;
    }
}
