/*
 * Drives the registration screens with Robolectric. Each test launches a start screen through
 * Driver, taps views found by their id names, and follows the started activities. It then checks
 * the RegisterBean carried in their "bean" extra, the values written through AbSharedUtil, and the
 * accounts kept by the Backend that Driver.server() returns. The helpers all read the
 * application's queue of started intents, where each next() call consumes one launch, so the order
 * of taps, next() and Driver.follow() calls matters. The one test that trims the server's member
 * list stops the Backend afterwards.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.youyuan.MiRegisterInfoActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanRegisterInfoActivity;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Lets one second of main-looper time pass first, so work posted or delayed on the main thread
     * within that second has run before the click.
     */
    private static void tap(Activity screen, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(screen, id).performClick();
    }

    /**
     * Clicks a list row as the list itself would: the row view comes straight from the adapter
     * with no recycled view, row serves as both index and position, and the id passed is always 0.
     */
    private static void pick(Activity screen, String id, int row) {
        AdapterView<?> list = Driver.view(screen, id);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    /**
     * Returns the RegisterBean the screen was started with, or null when its intent has no "bean"
     * extra.
     */
    private static RegisterBean bean(Activity screen) {
        return (RegisterBean) screen.getIntent().getSerializableExtra("bean");
    }

    /**
     * Removes and returns the oldest activity start recorded on the application's shadow, or null
     * when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The permission request must be the screen's first outgoing intent; consuming it here means a
     * later next() sees the screen's own navigation.
     */
    private static Activity start(Class<? extends Activity> screen) {
        Activity start = Driver.launch(screen, new Intent());
        assertTrue(next().getAction().endsWith("REQUEST_PERMISSIONS"));
        return start;
    }

    /**
     * Returns the login intent so callers can check its extras, after requiring that the start
     * screen finishes.
     */
    private static Intent toLogin(Class<? extends Activity> start) {
        Activity screen = start(start);
        tap(screen, "btn_to_login");
        assertTrue(screen.isFinishing());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    private static void agreement(Class<? extends Activity> start, String host) throws Exception {
        tap(start(start), "tv_reg_xy");
        Activity page = Driver.follow();
        assertEquals("用户协议", ((TextView) Driver.view(page, "title_tv")).getText().toString());
        assertEquals("http://" + host + "/appdocument/agreement.html", shadowOf((WebView) Driver.view(page, "webview")).getLastLoadedUrl());
    }

    /** A man starts registration, gets a suggested nickname, sets his age, answers four questions beside three heads, then leaves. */
    @Test
    public void aManEntersNicknameAndAge() throws Exception {
        // A one-element array lets the lambda below change the count.
        int[] women = {0};
        // Members with sex "2" are kept while the count is 1, 2 or 3 and removed from the fourth
        // on, so at most three women remain, the three heads the questions screen must list.
        Driver.server().members.removeIf(m -> "2".equals(m.get("sex")) && ++women[0] > 3);
        try {
            manEntersNicknameAndAge();
        } finally {
            // Runs even when an assertion fails, since the server's member list was altered above.
            Backend.stop();
        }
    }

    private void manEntersNicknameAndAge() throws Exception {
        Activity screen = start(RegisterActivity.class);
        tap(screen, "btn_reg");
        // The default true makes this check fail when registering never wrote has_girl; a man's
        // path must store false.
        assertFalse(AbSharedUtil.getBoolean(screen, "has_girl", true));
        screen = Driver.follow();
        assertEquals(RegisterInfoActivity.class, screen.getClass());
        assertEquals(1, bean(screen).getGender());
        assertEquals(AbAppUtil.getManChannel(), bean(screen).getChannel());
        EditText name = Driver.view(screen, "info_name_id");
        // The suggested nickname arrives asynchronously, so the box is waited on before it is
        // cleared; change_name_id must then fill it again.
        assertTrue(Driver.waitFor(() -> name.length() > 0));
        name.setText("");
        tap(screen, "change_name_id");
        assertTrue(Driver.waitFor(() -> name.length() > 0));
        name.setText("");
        // An empty nickname must be refused with a toast.
        tap(screen, "btn_next_id");
        assertEquals("请输入呢称", ShadowToast.getTextOfLatestToast());
        name.setText("阿明");
        ((WheelView) Driver.view(screen, "info_bir_id")).setCurrentItem(7);
        tap(screen, "btn_next_id");
        // Wheel item 7 must give age 25, stored as text; the bean's birthday is then expected as
        // the current year minus 25, followed by -1-1.
        assertEquals("25", AbSharedUtil.getString(screen, "user_age"));
        Activity questions = Driver.follow();
        RegisterBean bean = bean(questions);
        assertEquals("阿明", bean.getNickname());
        assertEquals(25, bean.getAge());
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-1-1", bean.getBirthday());
        assertEquals("广东-广州", bean.getAddress());
        // avatarlist is read by reflection and must reach exactly three entries, one per woman
        // left on the server.
        assertTrue(Driver.waitFor(() -> ((List<?>) ReflectionHelpers.getField(questions, "avatarlist")).size() == 3));
        // Four taps on row 0 answer four questions; only the first three characters of the count
        // label are compared, which must read 5/5.
        for (int answer = 0; answer < 4; answer++) {
            pick(questions, "lv_interest_new", 0);
        }
        assertEquals("5/5", ((TextView) Driver.view(questions, "tv_interest_new_count")).getText().toString().substring(0, 3));
        // Going back must finish the questions screen and start nothing, so next() returns null.
        tap(questions, "common_title_back_id");
        assertTrue(questions.isFinishing());
        assertNull(next());
    }

    /** A woman starts registration. */
    @Test
    public void aWomanGoesToTheWomensSignUp() throws Exception {
        Activity screen = start(RegisterActivity.class);
        // Choosing the second sex first makes registration store has_girl true (the default false
        // fails a missing value) and lead to GirlRegisterActivity with gender 0.
        tap(screen, "tv_sex_2");
        tap(screen, "btn_reg");
        assertTrue(AbSharedUtil.getBoolean(screen, "has_girl", false));
        screen = Driver.follow();
        assertEquals(GirlRegisterActivity.class, screen.getClass());
        assertEquals(0, bean(screen).getGender());
        assertEquals("广东-广州", bean(screen).getAddress());
    }

    /** Read the user agreement. */
    @Test
    public void registrationShowsTheAgreement() throws Exception {
        agreement(RegisterActivity.class, "www.agreement.example");
    }

    /** Read the user agreement from both registration starts. */
    @Test
    public void registrationStartsShowTheirAgreements() throws Exception {
        // The two start screens load the agreement from two different hosts.
        agreement(YouYuanRegisterInfoActivity.class, "www.appsite.example");
        agreement(MiRegisterInfoActivity.class, "www.datingapp.example");
    }

    /** Both registration starts keep the bean their caller hands them. */
    @Test
    public void registrationStartsKeepTheCallersBean() throws Exception {
        // One bean goes to both launch helpers; each started screen's field named bean, read by
        // reflection, must still carry the hobby set here.
        RegisterBean filled = new RegisterBean();
        filled.setHobby("旅游");
        Activity from = start(RegisterActivity.class);
        MiRegisterInfoActivity.launch(from, filled);
        YouYuanRegisterInfoActivity.launch(from, filled);
        // Two follows, one per launch, taken in launch order.
        for (int i = 0; i < 2; i++) {
            assertEquals("旅游", ((RegisterBean) ReflectionHelpers.getField(Driver.follow(), "bean")).getHobby());
        }
    }

    /** Go to login from registration. */
    @Test
    public void registrationGoesToLogin() {
        // The default false makes a missing hasLogin extra fail.
        assertTrue(toLogin(RegisterActivity.class).getBooleanExtra("hasLogin", false));
    }

    /** Switch to login from the registration start. */
    @Test
    public void registrationStartGoesToLogin() {
        toLogin(YouYuanRegisterInfoActivity.class);
    }

    /** Choose province and city; the choice is registered. */
    @Test
    public void thePickerChangesThePlace() {
        Activity screen = Driver.launch(RegisterInfoActivity.class, new Intent());
        TextView place = Driver.view(screen, "info_address_id");
        // Confirming the picker with its positive button and no wheel change keeps the first
        // province and city, shown joined with no separator but stored in the bean as
        // province-city.
        place.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog's click handler has updated the label before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京北京", place.getText().toString());
        ((EditText) Driver.view(screen, "info_name_id")).setText("阿明");
        tap(screen, "btn_next_id");
        assertEquals("北京-北京", ((RegisterBean) next().getSerializableExtra("bean")).getAddress());
    }

    /** Pick topics and register. */
    @Test
    public void topicsRegisterAndOpenTheDailyPage() throws Exception {
        // Obtained before the screen launches; its accounts are read at the end.
        Driver.server();
        RegisterBean bean = new RegisterBean();
        bean.setGender(1);
        Activity screen = Driver.launch(RegisterInterestActivity.class, new Intent().putExtra("bean", bean));
        CheckBox first = Driver.view(screen, "cb_1");
        CheckBox last = Driver.view(screen, "cb_9");
        // Waiting for the ninth box to show ensures the topics have loaded before the empty
        // submit.
        assertTrue(Driver.waitFor(() -> last.getVisibility() == View.VISIBLE));
        tap(screen, "btn_finish_id");
        // Finishing with no box checked is refused with a toast.
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        first.setChecked(true);
        last.setChecked(true);
        tap(screen, "btn_finish_id");
        // Registering goes to the server, so the follow is given 5000 rather than its default.
        screen = Driver.follow(5000);
        assertEquals(DailyActivity.class, screen.getClass());
        assertTrue(screen.getIntent().getBooleanExtra("type", false));
        assertTrue((screen.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // the cleared task holds only the new screen
        // The stored hobby is the two checked labels joined by a comma, first box then last.
        assertEquals(first.getText() + "," + last.getText(),
                Driver.server().accounts.get(AbSharedUtil.getString(screen, "login_account")).get("hobby"));
    }

    /** A woman chooses her gender, then nickname, job, height, income, hobbies (a second tap takes one back) and personality, and registers. */
    @Test
    public void aWomanRegistersAndReachesTheMainScreen() throws Exception {
        Driver.server();
        Activity screen = start(YouYuanRegisterInfoActivity.class);
        Activity start = screen;
        // The nickname carried forward must equal the start screen's name field, so the test waits
        // for it to be filled.
        assertTrue(Driver.waitFor(() -> ReflectionHelpers.getField(start, "name") != null));
        tap(screen, "tv_sex_2");
        tap(screen, "btn_next_id");
        assertTrue(AbSharedUtil.getBoolean(screen, "has_girl", false));
        screen = Driver.follow();
        RegisterBean bean = bean(screen);
        assertEquals(ReflectionHelpers.getField(start, "name"), bean.getNickname());
        assertEquals(0, bean.getGender());
        // Age 24 and the located address arrive without any wheel or picker choice.
        assertEquals(24, bean.getAge());
        assertEquals("广东-广州", bean.getAddress());
        EditText nick = Driver.view(screen, "et_nike");
        // A one-character and an eight-character nickname are each refused, giving two toasts, in
        // line with the 2 to 7 character rule the toast states.
        for (String wrong : new String[]{"a", "12345678"}) {
            nick.setText(wrong);
            tap(screen, "btn_submit");
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入2~7个字符哦", ShadowToast.getTextOfLatestToast());
        nick.setText("小雪");
        tap(screen, "btn_submit");
        // A valid nickname reveals the second question block.
        assertEquals(View.VISIBLE, Driver.view(screen, "ll_q_2").getVisibility());
        // Job row 2 is then stored as 金融, and height wheel item 45 as 165.
        pick(screen, "listView_1", 2);
        ((WheelView) Driver.view(screen, "options1")).setCurrentItem(45);
        tap(screen, "btn_next_q_3");
        pick(screen, "listView_3", 1);
        tap(screen, "btn_next_q_5");
        // Taps on rows 0, 1, 1 and 2: the second tap on row 1 clears it, leaving rows 0 and 2,
        // stored as 旅游,音乐.
        pick(screen, "gv_1", 0);
        pick(screen, "gv_1", 1);
        pick(screen, "gv_1", 1);
        pick(screen, "gv_1", 2);
        tap(screen, "btn_next_q_5");
        tap(screen, "btn_next_q_6");
        // Four toasts by now, two of them the nickname refusals; the latest refuses to go on with
        // nothing picked in gv_2.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("请选择其中一项", ShadowToast.getTextOfLatestToast());
        pick(screen, "gv_2", 1);
        tap(screen, "btn_next_q_6");
        screen = Driver.follow(5000);
        assertEquals(MainActivity.class, screen.getClass());
        // The account record is found by the login_account value the app stored.
        Map<String, Object> me = Driver.server().accounts.get(AbSharedUtil.getString(screen, "login_account"));
        assertEquals("2", me.get("sex"));
        assertEquals("小雪", me.get("nickname"));
        assertEquals("金融", me.get("job"));
        assertEquals(165, me.get("height"));
        assertEquals("2000-5000元", me.get("income"));
        assertEquals("旅游,音乐", me.get("hobby"));
        assertEquals("开朗", me.get("personality"));
    }

    /** Abandon the women's sign-up. */
    @Test
    public void backFromTheWomensSignUpOpensLogin() {
        // Pressing back must finish the women's sign-up and start LoginActivity.
        Activity screen = Driver.launch(GirlRegisterActivity.class, new Intent());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
