/*
 * Lets the user edit a custom greeting. onCreate wires a GreetPresenter to this activity, binds
 * the views, then asks the presenter for the stored greeting; the GreetView callback loadGreet
 * puts text into the field. On submit, empty text is rejected. Otherwise a "has_vip" flag read
 * from shared preferences decides whether the text goes to the presenter's checkGreet or a VIP
 * notice dialog is shown. checkSuc and checkFail report the outcome as toasts.
 */
package com.pelneto.android.makefriendsnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.greet.GreetPresenter;
import com.pelneto.android.makefriendsnew.greet.GreetView;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

public class EditGreetActivity extends AbActivity implements GreetView {
    TextView titleTv;
    GreetPresenter mPresenter;
    TextView commonTitleBackId;
    EditText greetId;
    TextView btnLogin;

    public static void launch(Context context) {
        Intent intent = new Intent(context, EditGreetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addTaskListener registers this activity as the presenter's view and returns the
        // presenter, so it exists before initData calls querygreet.
        mPresenter = new GreetPresenter().addTaskListener(this);
        setContentView(R.layout.activity_edit_greet);
        initView();
        // initView must run first because initData writes to titleTv, which stays null until
        // findViewById has run.
        initData();
    }

    private void initData() {
        titleTv.setText("自定义招呼");
        mPresenter.querygreet();

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        greetId = (EditText) findViewById(R.id.greet_id);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(back,null,null,null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both a null Editable and an empty string count as no input, and stop here before
                // any VIP check.
                if (greetId.getText() == null || TextUtils.isEmpty(greetId.getText().toString())){
                    Toast.makeText(EditGreetActivity.this,"请输入自定义招呼内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only VIP members may submit a custom greeting
                if (AbSharedUtil.getInt(EditGreetActivity.this, "has_vip") == 1) {
                    mPresenter.checkGreet(greetId.getText().toString());
                } else {
                    showVIPDialog();
                }
            }
        });

    }

    @Override
    public void loadGreet(String content) {
        greetId.setText(content);
    }

    @Override
    public void checkSuc() {
        Toast.makeText(this, "提交自定义打招呼内容审核成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkFail() {
        Toast.makeText(this, "提交自定义打招呼内容审核失败", Toast.LENGTH_SHORT).show();
    }

    private void showVIPDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您还不是VIP会员，请升级为VIP会员后再设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // The listener is empty, so the positive button only closes the dialog and
                    // nothing is submitted.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create().show();
    }
}
