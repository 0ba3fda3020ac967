/*
 * Tests TaListActivity, the list of another user's posts, against an account whose "dynamics" list
 * the test fills and then changes. Touch events are synthesized on the PullToRefreshListView to
 * trigger a pull-down reload and a pull-up load of the next page. Row text is read through the
 * adapter's getView, not from views on screen.
 */
package com.pelneto.android.makefriendsnew;

import static com.pelneto.android.makefriendsnew.TaDynamicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaListTest {

    /**
     * Builds row i fresh from the adapter, with no recycled view and no parent, then reads
     * tv_content. This works whether or not the row is on screen.
     */
    static String row(ListAdapter rows, int i) {
        return ((TextView) rows.getView(i, null, null).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Her first 10 posts, newest first; a pull down reloads page 1 with her new post on top, a pull up adds the next page. */
    @Test
    public void showsHerFirstTenPostsAndReloadsOnPullDown() {
        Map<String, Object> her = Driver.signUp("0");
        List<Object> posts = new ArrayList<>();
        // Adds posts 12 down to 1, newest first. With pages of 10, page 1 holds 第12条 to 第3条 and
        // page 2 holds 第2条 and 第1条.
        for (int i = 12; i > 0; i--) {
            posts.add(new Gson().fromJson("{id:'" + i + "',textcontent:'第" + i + "条',statetype:'1',mediaaddress:'http://api.example:9090/img/" + i + ".png'}", Map.class));
        }
        her.put("dynamics", posts);
        Driver.signUp("1");
        TaListActivity page = Driver.launch(TaListActivity.class, new Intent().putExtra("userId", (String) her.get("id")));
        ListAdapter rows = page.taListAdapter;
        assertTrue(Driver.waitFor(() -> rows.getCount() == 10));
        assertEquals("Ta的动态", text(page, "title_tv"));
        assertEquals("第12条", row(rows, 0));
        assertEquals("第3条", row(rows, 9));
        // Inserts post 13 at the head of the same list object put into her map, so the test
        // expects the next reload to show it first.
        posts.add(0, new Gson().fromJson("{id:'13',textcontent:'第13条',statetype:'1',mediaaddress:''}", Map.class));
        View list = Driver.view(page, "pull_refresh_list");
        // Sends ACTION_DOWN at y=100, moves every 40 px, and ACTION_UP at y=500: a 400 px downward
        // drag on the list.
        for (int y = 100; y <= 500; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 100 ? MotionEvent.ACTION_DOWN : y == 500 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(Driver.waitFor(() -> "第13条".equals(row(rows, 0))));
        // The reload replaces page 1 rather than appending to it, so the count stays at 10 with
        // 第13条 on top.
        assertEquals(10, rows.getCount());
        assertFalse(((PullToRefreshListView) list).isRefreshing());
        ListView inner = ((PullToRefreshListView) list).getRefreshableView();
        // Scrolls the inner ListView 12 × 400 px toward its end, so the next drag starts from the
        // bottom of the list.
        for (int i = 0; i < 12; i++) {
            inner.scrollListBy(400);
        }
        for (int i = 0; i <= 20; i++) {
            // y runs from 400 down to -200 in steps of 30 across 21 events, an upward drag of 600
            // px.
            list.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        assertTrue(Driver.waitFor(() -> rows.getCount() == 13)); // a pull up adds page 2
        // With post 13 added there are 13 posts. Page 2 adds the last three, so row 12 is 第1条.
        assertEquals("第1条", row(rows, 12));
    }
}
