/*
 * Signs a user in and then routes them to a next screen chosen from flags kept in shared
 * preferences. Saved credentials prefill the form. The login button checks that both fields are
 * filled and hands them to the presenter, which answers through loginSuc or loginFail. Success
 * opens an IM connection with the stored token. Once connected, the VIP, message, bean and
 * phone-binding flags choose between phone verification and showAvatar, which then picks the
 * avatar chooser, a daily push screen or the main screen. A progress dialog covers the sign-in and
 * is closed on login failure and on each connection outcome.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.db.AvatarDB;
import com.db.AvatarInfo;
import com.pelneto.android.makefriendsnew.login.LoginPresenter;
import com.pelneto.android.makefriendsnew.login.LoginView;
import com.pelneto.android.makefriendsnew.newutils.EveryDayPushActivity;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.orhanobut.logger.Logger;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

import io.rong.imlib.RongIMClient;

/**
 * 登录页面
 */

public class LoginActivity extends FragmentActivity implements LoginView {
    public boolean hasLogin = false;
    ProgressDialog proDialog;

    EditText etAccount;
    EditText etPassword;
    TextView btnLogin; // 登录按钮
    TextView btnReg;   // 注册按钮
    TextView btnForget; // 忘记密码按钮
    TextView topMidTv;
    TextView common_title_sure_id;
    Activity context;
    private LoginPresenter mPresenter;
    private String account;
    private String password;
    /**
     * These flags start LoginActivity in a fresh task and clear the existing one, so login is left
     * as the only screen; NEW_TASK also lets a non-activity context start it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launch(Context), but it also puts a "hasLogin" extra in the intent.
     */
    public static void launch(Context context, Boolean hasLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("hasLogin", hasLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mApplication.addActivity(this);
        setContentView(R.layout.activity_login);
        context = this;
        mPresenter = new LoginPresenter().addTaskListener(this);
        // initView must run first: it makes the title's register button visible, and initData then
        // hides it when an account is saved. Swapping the two calls would leave the button
        // visible.
        initView();
        initData();
    }

    private void initData() {
        topMidTv.setText("登录");
        account = AbSharedUtil.getString(this,"login_account");
        // With a saved account the register button is hidden, so it shows only when no account is
        // stored.
        if(!AbStrUtil.isEmpty(account)){
            etAccount.setText(account);
            common_title_sure_id.setVisibility(View.GONE);
        }
        password = AbSharedUtil.getString(this,"login_password");
        Logger.e("account"+account);
        if(!AbStrUtil.isEmpty(password)){
            etPassword.setText(password);
        }
    }



    private void initView() {
        topMidTv = (TextView) findViewById(R.id.title_tv);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnReg = (TextView) findViewById(R.id.btn_reg);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnForget = (TextView) findViewById(R.id.btn_forget);
        common_title_sure_id = (TextView) findViewById(R.id.common_title_sure_id);
        common_title_sure_id.setVisibility(View.VISIBLE);
        common_title_sure_id.setText("注册");
        common_title_sure_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GoToTheMain.launchRegActivityWithYouYuan(context);
            }
        });
        /** 登录按钮 */
        btnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String account = etAccount.getText().toString();
                String password = etPassword.getText().toString();
                // The account is checked before the password, so when both are empty only the
                // account message appears; the dialog opens only when both fields are filled.
                if(TextUtils.isEmpty(account)) {
                    Toast.makeText(LoginActivity.this,"账号不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(password)){
                    Toast.makeText(LoginActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    showDialog("","正在登录中...");
                    login(account, password);
                }

            }
        });
        /** 忘记密码按钮 */
        btnForget.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ForgetActivity.launch(LoginActivity.this);
            }
        });

    }

    private void login(final String account, String password) {

        // The channel from AbAppUtil.getManChannel is sent along with the credentials.
        mPresenter.login(account, password, AbAppUtil.getManChannel());
    }

    @Override
    public void onShowString(String str) {

    }

    // 显示进度条
    public void showDialog(String title, String content) {
        proDialog = ProgressDialog.show(this, title, content);

        proDialog.setCancelable(true);

    }

    // 取消进度条
    public void dismissDialog() {
        // Checks only for null, so it can be called before any dialog was shown, as onDestroy
        // does.
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
    @Override
    public void loginFail() {
        dismissDialog();
        // The dialog is closed first; a network message replaces the generic failure text when no
        // network is available.
        if(!AbAppUtil.isNetworkAvailable(MyApplication.mApplication)){
            Toast.makeText(this,"网络连接失败，请检查网络是否可用",Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuc() {
        connectIMServer();
    }
    private void connectIMServer() {
        // Connects only in the main process, whose name equals the package name; in any other
        // process nothing further happens here.
        if (MyApplication.getInstance().getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(MyApplication.getInstance().getApplicationContext()))) {
            RongIMClient.connect(AbSharedUtil.getString(this, "rongim_token"), new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    dismissDialog();
                    Toast.makeText(LoginActivity.this,"登陆失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String userId) {
                    dismissDialog();
                    boolean hasGirl = AbSharedUtil.getBoolean(LoginActivity.this, "has_girl",false);
                    String dayfirst = AbSharedUtil.getString(LoginActivity.this, "day_first");
                    boolean showYu = true;
                    // showYu is false only when day_first is exactly "0"; a missing, empty or
                    // other value keeps it true.
                    if (!TextUtils.isEmpty(dayfirst) && dayfirst.equals("0")) {
                        showYu = false;
                    }
                    boolean hasVip = false;
                    // Only a stored has_vip of 1 counts as VIP.
                    if (AbSharedUtil.getInt(LoginActivity.this, "has_vip") == 1) {
                        hasVip = true;
                    }
                    boolean hasBindPhone = AbSharedUtil.getBoolean(LoginActivity.this,"is_bind_phone",false);
                    int msg = AbSharedUtil.getInt(LoginActivity.this,"get_msg");
                    String beanNum = AbSharedUtil.getString(LoginActivity.this,"bean_num");
                    // Without has_girl, a VIP, a get_msg of 1, or a bean_num that is set and not
                    // "0" each send a user with no bound phone to phone verification with argument
                    // 1; every other case goes to showAvatar. Example: has_vip 0, get_msg 0,
                    // bean_num "20" and is_bind_phone false lead to VetifyByPhoneActivity, while
                    // the same values with bean_num "0" lead to showAvatar.
                    if(!hasGirl){                                    // 没女优
                        if(hasVip){                                // 有钻石
                            if(!hasBindPhone){                // 没绑定手机
                                VetifyByPhoneActivity.launch(LoginActivity.this,1);
                            }else {                                 // 绑定手机了
                                showAvatar(showYu);
                            }
                        }else{
                            if(msg == 1){                // 有信息
                                if(!hasBindPhone){        // 没绑定手机
                                    VetifyByPhoneActivity.launch(LoginActivity.this,1);
                                }else{                     // 绑定手机了
                                    showAvatar(showYu);
                                }
                            }else {                     // 没信息
                                if(!TextUtils.isEmpty(beanNum) && !beanNum.equals("0")){ //有金豆
                                    if(!hasBindPhone){
                                        VetifyByPhoneActivity.launch(LoginActivity.this,1);
                                    }else{
                                        showAvatar(showYu);
                                    }
                                }else{
                                    showAvatar(showYu);
                                }
                            }
                        }
                    }else{   // 有女优
                        showAvatar(showYu);
                    }
                    // Runs after whichever screen was started, so back from that screen does not
                    // return to login.
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Token and connection errors both close the dialog and show the same failure
                    // toast, and the user stays on this screen to retry.
                    dismissDialog();
                    Toast.makeText(LoginActivity.this,"登陆失败",Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    private void showAvatar(boolean showYu) {
        AvatarDB avatarDB = new AvatarDB(this);
        // Looks up the avatar saved for the stored login account; the empty-string prefix turns a
        // missing account into the text "null" rather than a null key.
        AvatarInfo avatarInfo = avatarDB.getAvatar("" + AbSharedUtil.getString(this, "login_account"));
        // The database is closed right after the lookup; only the returned AvatarInfo is used
        // afterwards.
        avatarDB.close();
        // A saved avatar with a non-empty image skips the chooser: the main screen opens when
        // showYu is false, and EveryDayPushActivity opens when it is true. Without one,
        // ChoiceAvatarActivity receives showYu so the same choice can be made later.
        if (avatarInfo != null && !TextUtils.isEmpty(avatarInfo.img)) {
            if (!showYu) {
                GoToTheMain.launchMainActivityWithYouYuan(this);
            } else {
                Intent it = new Intent();
                it.setClass(this, EveryDayPushActivity.class);
                startActivity(it);
            }
        }else{
            ChoiceAvatarActivity.launch(this,showYu);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, and then the application's exit is
        // called.
        super.onBackPressed();
        MyApplication.getInstance().exit();
    }

}
