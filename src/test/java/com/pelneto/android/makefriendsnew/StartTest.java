/*
 * Runs a new user's whole first start with Robolectric. signUp() goes from splash through the
 * registration start, five answers and a skipped avatar to the daily page and MainActivity,
 * checking the account the server stored and returning it. The second test reuses it and starts
 * again from splash.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.pelneto.android.makefriendsnew.newutils.EveryDayPushActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanRegisterInfoActivity;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;
import io.rong.imlib.RongIMClient;

/** The path a new user takes from the first start to the main screen, and the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** First start → registration (a man: sex, age, five answers) → avatar skipped → daily greet-all → main. */
    static String signUp() throws Exception {
        Backend server = Driver.server();
        Driver.launch(SplashActivity.class, new Intent());
        Activity screen = Driver.follow(5000);
        assertEquals(YouYuanRegisterInfoActivity.class, screen.getClass());
        // Clicks go straight to the views here, without the looper idling that RegisterTest's tap
        // adds.
        Driver.view(screen, "tv_sex_1").performClick();
        Driver.view(screen, "btn_next_id").performClick();
        screen = Driver.follow(5000);
        assertEquals(InterestNewActivity.class, screen.getClass());
        // Answers 0 to 3 each wait 100 after the tap; answer 4 waits 1500 before the next screen
        // is followed.
        for (int answer = 0; answer < 5; answer++) {
            AdapterView<?> list = Driver.view(screen, "lv_interest_new");
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Driver.settle(answer == 4 ? 1500 : 100);
        }
        screen = Driver.follow(5000);
        assertEquals(ChoiceAvatarActivity.class, screen.getClass());
        String account = AbSharedUtil.getString(screen, "login_account");
        Map<String, Object> stored = server.accounts.get(account);
        assertEquals("1", stored.get("sex"));
        // The password stored locally must match the one the server keeps for the account.
        assertEquals(stored.get("password"), AbSharedUtil.getString(screen, "login_password"));
        // A status value of 0 is expected here, unlike the 2 in MyApplicationTest.
        assertEquals(0, RongIMClient.getInstance().getCurrentConnectionStatus().getValue());
        Driver.view(screen, "skip_btn").performClick();
        screen = Driver.follow(5000);
        assertEquals(EveryDayPushActivity.class, screen.getClass());
        Driver.view(screen, "tv_like_all").performClick();
        Driver.settle(1000);
        assertEquals(MainActivity.class, Driver.follow(5000).getClass());
        assertEquals(12, ((java.util.Set<?>) stored.get("greeted")).size()); // the whole batch of the day
        return account;
    }

    @Test
    public void aNewUserRegistersAndReachesTheMainScreen() throws Exception {
        assertNotNull(signUp());
    }

    @Test
    public void theNextStartSignsInByItself() throws Exception {
        String account = signUp();
        // The RongIMClient session left by signUp is ended before splash runs again.
        RongIMClient.getInstance().logout();
        Driver.launch(SplashActivity.class, new Intent());
        Activity next = Driver.follow(5000);
        // signed in with the stored account; still no avatar, and the daily page was seen today
        assertEquals(ChoiceAvatarActivity.class, next.getClass());
        Driver.view(next, "skip_btn").performClick();
        assertEquals(MainActivity.class, Driver.follow(5000).getClass());
        // The application still holds the account created by signUp.
        assertEquals(account, AbSharedUtil.getString(RuntimeEnvironment.getApplication(), "login_account"));
        // The default false fails an is_online value that was never written.
        assertTrue(AbSharedUtil.getBoolean(next, "is_online", false));
    }
}
