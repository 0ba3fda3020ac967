/*
 * Checks that the application, once Robolectric has created it, writes the located city, province
 * and latitude into the values AbSharedUtil reads, and brings the RongIMClient connection status
 * to the value asserted at the end.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;

import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startStoresTheLocatedCityAndProvinceWithoutTheirSuffixes() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Gives the start-up work time to run before any stored value is read.
        Driver.settle(200);
        assertEquals("广州", AbSharedUtil.getString(app, "city"));
        assertEquals("广东", AbSharedUtil.getString(app, "province"));
        assertEquals("23.129", AbSharedUtil.getString(app, "latitude"));
        assertEquals(2, RongIMClient.getInstance().getCurrentConnectionStatus().getValue());
    }
}
