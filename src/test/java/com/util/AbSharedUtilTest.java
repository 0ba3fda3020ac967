package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbSharedUtilTest {

    @Test
    public void unsetKeysGiveNullZeroOrTheDefaultAndValuesComeBackByType() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AbSharedUtil.getString(context, "login_account"));
        assertEquals(0, AbSharedUtil.getInt(context, "has_vip"));
        assertTrue(AbSharedUtil.getBoolean(context, "is_first_install", true));

        AbSharedUtil.putString(context, "bean_num", "12");
        AbSharedUtil.putInt(context, "has_vip", 1);
        AbSharedUtil.putBoolean(context, "is_first_install", false);
        AbSharedUtil.putString(context, "rongim_token", null);
        assertEquals("12", AbSharedUtil.getString(context, "bean_num"));
        assertEquals(1, AbSharedUtil.getInt(context, "has_vip"));
        assertEquals(false, AbSharedUtil.getBoolean(context, "is_first_install", true));
        assertNull(AbSharedUtil.getString(context, "rongim_token"));
    }
}
