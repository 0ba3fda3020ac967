/*
 * Settings screen that ties each row of the layout to one action: back, log out, about, clear
 * cache, change password, and the user questions page. Every click goes through
 * NoDoubleClickListener. Logging out changes the stored auto-login flag and the IM token that the
 * splash screen reads at the next start.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

public class SettingActivity extends AbActivity {


    TextView titleTv;            //标题
    TextView commonTitleBackId;  //返回
    TextView trChangePwd;        //修改密码
    TextView trUserConcerns;    //用户关心的问题
    TextView trAboutUs;          //关于我们
    TextView btnExit;            //退出登陆
    TextView trClearCache;

    /**
     * Opens the settings screen from any Context without extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        trUserConcerns = findViewById(R.id.tr_user_concerns);
        trChangePwd = findViewById(R.id.tr_change_pwd);
        trAboutUs = findViewById(R.id.tr_about_us);
        btnExit = findViewById(R.id.btn_exit);
        trClearCache = findViewById(R.id.tr_clear_cache);

        titleTv.setText("设置");
        // The back arrow is drawn as the left compound drawable of the title text.
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        btnExit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With has_auto_login set to false, SplashActivity opens LoginActivity instead of
                // signing in with the stored credentials.
                AbSharedUtil.putBoolean(SettingActivity.this, "has_auto_login", false);
                // The IM token is cleared, so no stored token is left to connect with after
                // logging out.
                AbSharedUtil.putString(SettingActivity.this,"rongim_token",null);
                LoginActivity.launch(SettingActivity.this);
                finish();
            }
        });
        trAboutUs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AboutActivity.launch(SettingActivity.this);
            }
        });
        trClearCache.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Toast.makeText(SettingActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
            }
        });
        trChangePwd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The change-password screen receives the stored login account, which may be empty
                // if none was saved.
                ModifyPasswordActivity.launch(SettingActivity.this, AbSharedUtil.getString(SettingActivity.this, "login_account"));
            }
        });
        trUserConcerns.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the questions page in H5Activity with the given title.
                H5Activity.launch(SettingActivity.this,"用户关心的问题","http://www.docs.example/appdocument/questions.html",false);
            }
        });
    }
}
