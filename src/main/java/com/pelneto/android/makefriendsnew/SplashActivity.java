/*
 * Startup screen that decides where a user lands. It reads the stored account and password, logs a
 * user action on a background thread, and restores today's greeting count. It then branches to
 * registration, the login screen, or an automatic login through SplashPresenter. The presenter
 * reports back through loginSuc or loginFail. After a successful login the screen connects to
 * RongIM with the stored token. Flags in shared preferences then choose phone verification, avatar
 * choice, the main screen or the daily push screen.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.db.AvatarDB;
import com.db.AvatarInfo;
import com.db.UserActionBean;
import com.db.UserActionDb;
import com.pelneto.android.makefriendsnew.newutils.EveryDayPushActivity;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.splash.SplashPresenter;
import com.pelneto.android.makefriendsnew.splash.SplashView;
import com.util.AbAppUtil;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;

import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends FragmentActivity implements SplashView {
    /**
     * Created in onCreate. It reports results back through the SplashView callbacks that this
     * class implements.
     */
    private SplashPresenter mPresenter;
    /**
     * Points to this activity, so the delayed runnable in toRegiste can start the next screen.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mPresenter = new SplashPresenter().addTaskListener(this);
        String account = AbSharedUtil.getString(this, "login_account");
        String password = AbSharedUtil.getString(this, "login_password");
        mPresenter.sendUserAction();
        // The "todaytime" preferences are keyed by the date string from getTodayTime, so a new day
        // reads a new key and the count falls back to 0.
        SharedPreferences share = context.getSharedPreferences("todaytime", MODE_PRIVATE);
        GoToTheMain.fiveGreetTimes = share.getInt(getTodayTime(), 0);
        addAction();

        // is_first_install defaults to true, so logForPhone runs only once the flag has been
        // stored as false.
        if (!AbSharedUtil.getBoolean(this, "is_first_install", true)) {
            mPresenter.logForPhone(this);
        }
        // If either credential is missing, the user goes to registration, not login. After a
        // logout the login screen is opened instead of signing in by itself.
        if (AbStrUtil.isEmpty(account) || AbStrUtil.isEmpty(password)) {
            toRegiste();
        } else if (!AbSharedUtil.getBoolean(this, "has_auto_login", true)) {
            LoginActivity.launch(this);
            finish();
        } else {
            mPresenter.login(this, account, password, AbAppUtil.getManChannel());
        }
    }

    /**
     * Waits 1500 ms on a main-thread Handler, then opens registration and finishes.
     */
    private void toRegiste() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GoToTheMain.launchRegActivityWithYouYuan(context);
                finish();
            }
        }, 1500);
    }

    /**
     * Runs the database write off the main thread. When an account is stored, it records an action
     * of type "0" that uses the current millis for both time fields, then closes the database.
     */
    private void addAction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(AbSharedUtil.getString(SplashActivity.this, "login_account"))) {
                    UserActionDb db = new UserActionDb(MyApplication.getInstance());
                    db.addAction(new UserActionBean(AbSharedUtil.getString(SplashActivity.this, "login_account"), "0", "", "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
                    db.close();
                }
            }
        }).start();
    }

    /**
     * Same 1500 ms delay as toRegiste, but goes to LoginActivity.
     */
    private void toLogin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 1500);
    }

    @Override
    public void onShowString(String str) {

    }

    @Override
    public void loginSuc() {
        connectIMServer();
    }

    @Override
    public void loginFail() {
        // The network check only chooses the toast text. Both branches then open LoginActivity and
        // finish.
        if (!AbAppUtil.isNetworkAvailable(MyApplication.mApplication)) {
            Toast.makeText(this, "网络连接失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Connects only when the current process name equals the package name, meaning the main
     * process. In any other process nothing is started and this activity stays open.
     */
    private void connectIMServer() {
        //此处连融云
        if (MyApplication.getInstance().getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(MyApplication.getInstance().getApplicationContext()))) {
            RongIMClient.connect(AbSharedUtil.getString(this, "rongim_token"), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    AbLogUtil.e("splash", "token error");
                    Toast.makeText(SplashActivity.this, "网络连接失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onSuccess(String s) {
                    boolean hasGirl = AbSharedUtil.getBoolean(SplashActivity.this, "has_girl", false);
                    String dayfirst = AbSharedUtil.getString(SplashActivity.this, "day_first");
                    boolean hasDaily = true;
                    // hasDaily is false only when day_first equals "0". An empty or missing value,
                    // or "1", gives true.
                    if (TextUtils.isEmpty(dayfirst) || (!TextUtils.isEmpty(dayfirst) && !dayfirst.equals("0"))) {

                        hasDaily = true;
                    } else {
                        hasDaily = false;
                    }
                    // has_vip is stored as an int, and only 1 counts as VIP.
                    boolean hasVip = AbSharedUtil.getInt(SplashActivity.this, "has_vip") == 1;
                    boolean hasBindPhone = AbSharedUtil.getBoolean(SplashActivity.this, "is_bind_phone", false);
                    int msg = AbSharedUtil.getInt(SplashActivity.this, "get_msg");
                    String beanNum = AbSharedUtil.getString(SplashActivity.this, "bean_num");
                    // Users without has_girl who have no bound phone go to phone verification if
                    // they are VIP, if get_msg is 1, or if their bean count is not empty and not
                    // "0". For example, bean_num "30" with no bound phone opens verification. All
                    // other cases go on to showAvatar.
                    if (!hasGirl) {
                        if (hasVip && !hasBindPhone) {
                            VetifyByPhoneActivity.launch(SplashActivity.this, 1);
                        } else if (msg == 1 && !hasBindPhone) {

                            VetifyByPhoneActivity.launch(SplashActivity.this, 1);
                        } else if (!TextUtils.isEmpty(beanNum) && !beanNum.equals("0") && !hasBindPhone) {

                            VetifyByPhoneActivity.launch(SplashActivity.this, 1);
                        } else {
                            showAvatar(hasDaily);
                        }
                    } else {
                        showAvatar(hasDaily);
                    }
                    // showAvatar does not finish the activity, so this call closes the splash on
                    // both branches.
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AbLogUtil.e("splash", "error");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            });


        }


    }


    /**
     * Formats the current time in the default time zone with a year-month-day pattern that has
     * Chinese unit characters. Equal strings mean the same calendar day, which is what the
     * preference key relies on.
     */
    static String getTodayTime() {
        //取系统当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    /**
     * Looks up the account's avatar in the local AvatarDB. A missing record or an empty img opens
     * avatar choice and passes hasDaily along. Otherwise hasDaily false goes to the main screen
     * and true goes to EveryDayPushActivity.
     */
    private void showAvatar(boolean hasDaily) {
        //首先检查有无头像
        AvatarDB adb = new AvatarDB(this);
        // Appending "" turns a null account into the string "null" before the lookup.
        AvatarInfo info = adb.getAvatar(AbSharedUtil.getString(this, "login_account") + "");
        adb.close();
        if (info == null || TextUtils.isEmpty(info.img)) {
            ChoiceAvatarActivity.launch(this, hasDaily);
        } else if (!hasDaily) {
            GoToTheMain.launchMainActivityWithYouYuan(this);//首页
        } else {
            Intent it = new Intent();
            it.setClass(this, EveryDayPushActivity.class);
            startActivity(it);
        }
    }
}
