/*
 * Checks under Robolectric that a View's NoDoubleClickListener passes only the first of two
 * back-to-back clicks to onNoDoubleClick, and passes a later click once the clock is past
 * MIN_CLICK_DELAY_TIME.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {

    @Test
    public void aSecondClickWithinASecondIsIgnored() {
        // An array so the anonymous listener can change the count.
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Moves Robolectric's clock one millisecond past the delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 1));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
