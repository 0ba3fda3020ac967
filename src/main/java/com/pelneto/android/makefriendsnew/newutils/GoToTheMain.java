/*
 * Static helpers that start the main screen, the sign-up flow or a member's page, plus a greeting
 * counter per calendar day. fiveGreet reloads today's count from the "todaytime" preferences,
 * which are keyed by the formatted date, and either refuses or stores count + 1. isFivePlus only
 * compares the static fiveGreetTimes to the limit, so its answer is current only after fiveGreet
 * or SplashActivity's restore has set that value.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.ChoiceAvatarActivity;
import com.pelneto.android.makefriendsnew.MainActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanRegisterInfoActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanTaDynamicActivity;
import com.util.AbSharedUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Where the screens go next (main, registration, another member's page), and the daily greeting
 * limit: the count of today's greetings is kept in the "todaytime" preferences under today's date.
 */
public final class GoToTheMain {
    /**
     * Greetings allowed per day: counts 0 to 4 are raised by one, and at 5 the next call is
     * refused, so the sixth greeting of a day shows the toast.
     */
    private static final int GREET_LIMIT = 5;
    /** Today's greetings, restored by SplashActivity. */
    public static int fiveGreetTimes;

    private GoToTheMain() {
    }

    /** Opens the main screen; MainActivity is singleTask, so one already running is reused. */
    public static void launchMainActivityWithYouYuan(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * After a sign-up: the new member has no avatar yet, so the avatar step comes first and then,
     * as after a sign-in, the daily recommendations (day_first not "0") or the main screen.
     */
    public static void inerestLaunchMainActivityWithYouYuan(Context context) {
        // A day_first of "0" passes false; any other value, null included, passes true.
        ChoiceAvatarActivity.launch(context, !"0".equals(AbSharedUtil.getString(context, "day_first")));
    }

    /** Opens the registration start (gender and age). */
    public static void launchRegActivityWithYouYuan(Context context) {
        YouYuanRegisterInfoActivity.launch(context, null);
    }

    /**
     * Opens another member's page. goLetter: already greeted or chatted (the greet button then
     * opens the chat); dynamicId may be null or "null" when no post is to be shown.
     */
    public static void chatLaunchTaPage(Context context, String id, String dynamicId, boolean goLetter, boolean hasRecommend) {
        Intent intent = new Intent(context, YouYuanTaDynamicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("goLetter", goLetter);
        intent.putExtra("hasRecommend", hasRecommend);
        context.startActivity(intent);
    }

    /** True once today's greetings have reached the limit. */
    public static boolean isFivePlus() {
        return fiveGreetTimes >= GREET_LIMIT;
    }

    /** Counts one greeting for today, or tells the user that today's greetings are used up. */
    public static void fiveGreet(Context context) {
        SharedPreferences share = context.getSharedPreferences("todaytime", Context.MODE_PRIVATE);
        // Formatted in the default time zone, so the key changes, and the count starts again from
        // 0, at local midnight.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // read again, so that a new day starts from 0 even in a process started before midnight
        fiveGreetTimes = share.getInt(today, 0);
        // At the limit the toast shows and nothing is written, so the stored count stays at 5.
        if (isFivePlus()) {
            Toast.makeText(context, "今天的招呼次数已用完，明天再来吧", Toast.LENGTH_SHORT).show();
            return;
        }
        fiveGreetTimes++;
        // For example, a stored 2 becomes 3 in memory and is written under today's key; commit
        // writes synchronously before returning.
        share.edit().putInt(today, fiveGreetTimes).commit();
    }
}
