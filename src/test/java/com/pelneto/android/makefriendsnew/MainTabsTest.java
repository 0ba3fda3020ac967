/*
 * Robolectric checks for the main screen's pager tabs and their lists, driven through Driver and
 * the backend it runs. Each case calls start to sign up a member, launch MainActivity and click
 * one tab. It then reaches that tab's fragment through mPagerAdapter, and reaches the fragment's
 * own adapter inside the pull-to-refresh list. Loads finish asynchronously, so every count or text
 * check waits with Driver.waitFor. The member map returned by start is the server's record of that
 * member, and assertions read fields such as "greeted" from it to see what requests arrived.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsBean;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsPresenter;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanTaDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import backend.Backend;

/** The main screen's list tabs and the member's centre. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Set only by start; every helper below reads it, so start must run before them in each case.
     */
    private MainActivity main;

    /**
     * Resets the static greeting counter because a static field keeps its value from one case to
     * the next in the same JVM; without the reset, the daily-limit case would start part-way to
     * its limit. The click creates the tab's fragment view, which list and rows need.
     */
    private Map<String, Object> start(int tab) {
        Map<String, Object> me = Driver.signUp("1");
        GoToTheMain.fiveGreetTimes = 0;
        main = Driver.launch(MainActivity.class, new Intent());
        main.findViewById(tab).performClick();
        return me;
    }

    /**
     * The pager position is the tab index the cases use: 0 for recommend, 1 for nearby, 2 for
     * search and 4 for the centre. getView is null until the fragment has been shown, which is why
     * start clicks a tab first.
     */
    private PullToRefreshListView list(int tab) {
        return main.mPagerAdapter.getItem(tab).getView().findViewById(R.id.pull_refresh_list);
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter once header rows are added;
     * unwrapping gives the fragment's adapter, whose counts leave out header and footer rows.
     */
    private Adapter rows(int tab) {
        return ((HeaderViewListAdapter) list(tab).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Runs posted work due within one second and moves the clock on, so taps made one after
     * another are a second apart.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Fakes a drag at the list's edge so pull-to-refresh fires. A pull down starts at y=10 and
     * moves 20 steps of +30 to y=610. A pull up starts at y=300 and moves to y=-300. In both cases
     * the finger is released 600 px from where it started.
     */
    private void pull(int tab, boolean down) {
        View v = list(tab);
        // Scrolling 9999 px reaches the top (negative) or the bottom (positive), since the pull
        // only starts from the end the list rests on.
        list(tab).getRefreshableView().scrollListBy(down ? -9999 : 9999);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float y = down ? 10 : 300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + (down ? 30 : -30) * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + (down ? 600 : -600), 0));
        // Checks that the refresh really began; without this, the wait below would pass at once if
        // the gesture were ignored.
        assertTrue(list(tab).isRefreshing());
        assertTrue(Driver.waitFor(() -> !list(tab).isRefreshing()));
    }

    /** Browse the nearby list, pull down to reload page 1, open a person's page. */
    @Test
    public void nearbyPeopleAreListedReloadedAndOpened() {
        start(R.id.menu_dynamics_id);
        Adapter near = rows(1);
        // A full first page holds 20 people.
        assertTrue(Driver.waitFor(() -> near.getCount() == 20));
        // A null convertView makes the adapter build a fresh row with its click listeners, even
        // though the row is never attached to the list.
        View row = near.getView(0, null, null);
        assertEquals("安静的猫 23岁 169cm 13.3km 2000-5000元", text(row, R.id.tv_name) + " " + text(row, R.id.tv_age) + " "
                + text(row, R.id.tv_height) + " " + text(row, R.id.tv_location) + " " + text(row, R.id.tv_money));
        pull(1, true);
        // Still 20 after the pull down, so the reload replaced page 1 instead of appending to it.
        assertEquals(20, near.getCount());
        row.findViewById(R.id.iv_head).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YouYuanTaDynamicActivity.class.getName(), next.getComponent().getClassName());
        // The head click passes both the person's id and a dynamic id taken from the row's data.
        assertEquals("10007", next.getStringExtra("id"));
        assertEquals("1000701", next.getStringExtra("dynamicId"));
    }

    /** Say hi from a row: sent once, the button turns greeted, and a second tap only says to wait. */
    @Test
    public void sayHiFromARow() {
        Map<String, Object> me = start(R.id.menu_dynamics_id);
        Adapter near = rows(1);
        assertTrue(Driver.waitFor(() -> near.getCount() > 0));
        // A one-element array lets the anonymous subclass below change the count.
        int[] greets = {0};
        // Puts a counting subclass into the adapter's private field by reflection; it still calls
        // the real greet, so the request reaches the server.
        ReflectionHelpers.setField(near, "dynamicsPresenter", new DynamicsPresenter() {
            @Override
            public void greet(String id, boolean flag) {
                greets[0]++;
                super.greet(id, flag);
            }
        });
        TextView hi = near.getView(0, null, null).findViewById(R.id.btn_sayhi);
        tap(hi);
        // The greeting has arrived when the server's record lists the target id under "greeted".
        assertTrue(Driver.waitFor(() -> me.get("greeted") != null && ((Collection<?>) me.get("greeted")).contains("10007")));
        // Exactly one greet call proves the click sent the greeting once.
        assertEquals(1, greets[0]);
        assertEquals(Color.WHITE, hi.getCurrentTextColor());
        tap(hi);
        assertEquals("已打招呼，请耐心等待对方回复", ShadowToast.getTextOfLatestToast());
    }

    /** The sixth greeting of the day is refused by the daily limit and nothing is sent. */
    @Test
    public void theDailyGreetingLimit() {
        Map<String, Object> me = start(R.id.menu_dynamics_id);
        Adapter near = rows(1);
        // At least six rows are needed for six greetings.
        assertTrue(Driver.waitFor(() -> near.getCount() > 5));
        // Taps the first six rows; counting from the zero set in start, the sixth tap passes the
        // limit.
        for (int i = 0; i < 6; i++) {
            tap(near.getView(i, null, null).findViewById(R.id.btn_sayhi));
        }
        assertEquals("今天的招呼次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The refused row is not marked as noticed.
        assertFalse(((DynamicsBean.PersonModel) near.getItem(5)).isNoticed());
        // Only five greetings reach the server, and the sixth person is not among them.
        assertTrue(Driver.waitFor(() -> me.get("greeted") != null && ((Collection<?>) me.get("greeted")).size() == 5));
        assertFalse(((Collection<?>) me.get("greeted")).contains(((DynamicsBean.PersonModel) near.getItem(5)).getId()));
    }

    /** The recommend tab shows a group of nine per page (the 4th and 5th swapped); pull up adds a page, pull down starts again; a short last page shows the people it has. */
    @Test
    public void recommendedPeopleInNines() {
        start(R.id.menu_city_id);
        Adapter groups = rows(0);
        // The first page comes as one group of nine.
        assertTrue(Driver.waitFor(() -> groups.getCount() == 1));
        View group = groups.getView(0, null, null);
        assertEquals("糖果 安静的猫 甜甜", text(group.findViewById(R.id.cell_1), R.id.tv_name) + " "
                + text(group.findViewById(R.id.cell_4), R.id.tv_name) + " " + text(group.findViewById(R.id.cell_5), R.id.tv_name));
        // A pull up appends a page (two groups); a pull down reloads from page 1 (back to one
        // group).
        pull(0, false);
        assertEquals(2, groups.getCount());
        pull(0, true);
        assertEquals(1, groups.getCount());
        Backend server = Driver.server();
        // Makes the recommend route return only the first five members, so the next page is short.
        server.on("/sp-api/mobile/user/recommend", req -> Backend.ok("recommendlist", server.members.subList(0, 5), "aaData", new ArrayList<>()));
        try {
            pull(0, false);
        } finally {
            // The server is stopped even if the pull fails; the checks after this only read the
            // adapter.
            Backend.stop();
        }
        View last = groups.getView(1, null, null);
        // With five people the fifth cell shows and the sixth is INVISIBLE, so it keeps its place
        // in the layout.
        assertEquals(View.VISIBLE, last.findViewById(R.id.cell_5).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.cell_6).getVisibility());
    }

    /** Search conditions (age 26-30, height 161-165) filter the search tab's list. */
    @Test
    public void searchByConditions() throws Exception {
        start(R.id.menu_near);
        Adapter found = rows(2);
        assertTrue(Driver.waitFor(() -> found.getCount() == 20));
        // The title's confirm button opens SearchActivity; Driver.follow returns the activity that
        // was started.
        main.mPagerAdapter.getItem(2).getView().findViewById(R.id.common_title_sure_id).performClick();
        SearchActivity search = (SearchActivity) Driver.follow();
        // Wheel index 2 picks the age range shown below, and index 1 picks the height range.
        pick(search, R.id.search_age, 2);
        pick(search, R.id.search_height, 1);
        assertEquals("26-30>", text(search.getWindow().getDecorView(), R.id.search_age));
        search.findViewById(R.id.btn_save).performClick();
        // Saving finishes the search screen, and the search tab reloads with the conditions,
        // leaving one match.
        assertTrue(search.isFinishing());
        assertTrue(Driver.waitFor(() -> found.getCount() == 1));
        View row = found.getView(0, null, null);
        assertEquals("30岁 161cm", text(row, R.id.tv_age) + " " + text(row, R.id.tv_height));
    }

    /**
     * Clicking a field opens an AlertDialog whose custom view holds the NumberPicker two levels
     * down. setValue selects an index, the positive button applies it, and idling runs the posted
     * update. A change to the dialog's layout nesting breaks the casts on the next lines.
     */
    private static void pick(SearchActivity search, int field, int item) {
        search.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        wheel.setValue(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Member's centre: choosing the tab shows the nickname, VIP state and beans the stand-in holds. */
    @Test
    public void theCentreShowsTheMembersState() {
        Map<String, Object> me = start(R.id.menu_city_id);
        View page = main.mPagerAdapter.getItem(4).getView();
        // Before any purchase the centre shows the plain member state.
        assertEquals("普通会员", text(page, R.id.tv_vip));
        Driver.buy(4);
        Driver.buy(11);
        // Choosing the me tab makes the centre reload, so it picks up the purchases made above.
        main.findViewById(R.id.menu_me_id).performClick();
        assertTrue(Driver.waitFor(() -> text(page, R.id.tv_vip).equals("VIP会员")));
        assertEquals(me.get("nickname"), text(page, R.id.tv_name));
        assertEquals("红豆：200", text(page, R.id.tv_bean));
    }

    /** Member's centre: each entry opens its screen. */
    @Test
    public void theCentresEntriesOpenTheirScreens() {
        start(R.id.menu_me_id);
        View page = main.mPagerAdapter.getItem(4).getView();
        // Collects the short class name and "type" extra of each screen opened; a missing extra is
        // concatenated as "null".
        String opened = "";
        for (int id : new int[]{R.id.me_vetify, R.id.me_likeme, R.id.me_melike, R.id.me_visitors, R.id.me_mf, R.id.me_dynamic,
                R.id.me_greet, R.id.me_vip, R.id.me_setting}) {
            tap(page.findViewById(id));
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // the screen its own tap started.
            Intent next = shadowOf(main).getNextStartedActivity();
            opened += next.getComponent().getShortClassName() + next.getStringExtra("type") + " ";
        }
        assertEquals(".MeVetifyActivitynull .MeLoversActivity0 .MeLoversActivity1 .MeVistorsActivitynull .MeMFActivitynull "
                + ".MyDynamicActivitynull .EditGreetActivitynull .pay.VIPActivitynull .SettingActivitynull ", opened);
    }
}
