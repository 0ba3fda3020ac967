/*
 * Lets a user set a new password for the login name passed in by launch, checking both fields
 * locally before handing the change to a presenter. The outcome comes back through the ModifyView
 * callbacks. On success the activity returns RESULT_OK to the caller and closes; on failure it
 * shows a toast and leaves the form open for another try.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.modify.ModifyPresenter;
import com.pelneto.android.makefriendsnew.modify.ModifyView;
import com.widget.NoDoubleClickListener;

/**
 * [用户管理]修改密码
 */
public class ModifyPasswordActivity extends AbActivity implements ModifyView {

    /**
     * Starts for a result with request code 0, so the caller's onActivityResult learns whether the
     * password was changed.
     */
    public static void launch (Activity context, String loginName) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("loginName", loginName);
        context.startActivityForResult(intent, 0);
    }

    TextView titleTv;
    TextView commonTitleBackId;
    EditText modifyPasswordId;
    EditText modifySurePasswordId;
    TextView btnSureId;

    ModifyPresenter modifyPresenter;
    /**
     * Empty until initView copies the launch extra.
     */
    String loginName = "";

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Registers this activity as the listener, so the presenter can call modifyPasswordSuc or
        // modifyPasswordFail.
        modifyPresenter = new ModifyPresenter().addTaskListener(this);
        initView();
    }

    private void initView () {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        btnSureId = (TextView) findViewById(R.id.btn_sure_id);
        modifyPasswordId = (EditText) findViewById(R.id.modify_password_id);
        modifySurePasswordId = (EditText) findViewById(R.id.modify_sure_password_id);
        titleTv.setText("设置新密码");

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick (View v) {
                ModifyPasswordActivity.this.finish();
            }
        });

        // Guards against an activity started without extras. If extras exist but lack the key,
        // Bundle.getString returns null, and that replaces the empty default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            loginName = getIntent().getExtras().getString("loginName");
        }


        btnSureId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick (View v) {
                String password = modifyPasswordId.getText().toString();
                String sure_password = modifySurePasswordId.getText().toString();
                // The checks run in order: empty new password, empty confirmation, then mismatch.
                // The first one that fails shows its toast and nothing is sent.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(sure_password)) {
                    Toast.makeText(ModifyPasswordActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is an exact string comparison, so for example "abc" and "abc " count as
                // different.
                if (password.equals(sure_password)) {
                    modifyPresenter.modifypassword(loginName, password);
                } else {
                    Toast.makeText(ModifyPasswordActivity.this, "输入的俩次密码不同，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

    }

    @Override
    public void modifyPasswordSuc () {
        // The result must be set before finish so the launching activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyPasswordFail () {
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }
}
