/*
 * Tests the daily recommendation screen: its grid first fills with 12 members, btn_change swaps in
 * a batch sharing none of them, and back leads to the main screen. Greeting all before any batch
 * arrives only shows a loading toast and starts nothing.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.pelneto.android.makefriendsnew.newutils.EveryDayPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    /**
     * Collects the adapter's item ids into a set so batches compare regardless of order.
     */
    private static Set<Long> ids(GridView grid) {
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(grid.getAdapter().getItemId(i));
        }
        return ids;
    }

    /** Another batch replaces the first, then back leads to the main screen. */
    @Test
    public void anotherBatchThenBack() throws Exception {
        Driver.signUp("1");
        Activity screen = Driver.launch(EveryDayPushActivity.class, new Intent());
        GridView grid = Driver.view(screen, "gridView");
        assertTrue(Driver.waitFor(() -> grid.getAdapter().getCount() == 12));
        Set<Long> first = ids(grid);
        Driver.view(screen, "btn_change").performClick();
        // The new batch arrives asynchronously, so the test waits until the id set differs from
        // the first.
        assertTrue(Driver.waitFor(() -> !ids(grid).equals(first)));
        Set<Long> second = ids(grid);
        assertFalse(second.isEmpty());
        // retainAll keeps the intersection; an empty result means no member of the first batch was
        // repeated.
        second.retainAll(first);
        assertTrue(second.isEmpty());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class, Driver.follow().getClass());
    }

    /** Greeting all before any batch has loaded shows "加载中..." and stays. */
    @Test
    public void greetAllBeforeLoaded() throws Exception {
        Driver.server();
        Activity screen = Driver.launch(EveryDayPushActivity.class, new Intent());
        Driver.view(screen, "tv_like_all").performClick();
        assertEquals("加载中...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // follow() checks just once; null means the click started no screen.
        assertNull(Driver.follow());
    }
}
