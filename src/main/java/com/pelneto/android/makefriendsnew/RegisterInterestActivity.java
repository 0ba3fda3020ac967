/*
 * Shows up to ten interest checkboxes for the gender in the passed registration bean. It then
 * registers the user and connects to the RongIM server before opening the daily screen. initView
 * hides every checkbox and wires the finish button; initData reads the bean and asks the presenter
 * for hobbies, and loadHobbyList reveals one box per returned entry. The finish button joins the
 * checked labels into the bean's hobby field and calls register while a progress dialog shows. A
 * successful register leads to connectIMServer with the stored token, and each failure path ends
 * in registerFail, which closes the dialog and shows a toast.
 */
package com.pelneto.android.makefriendsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.register.RegisterInterView;
import com.pelneto.android.makefriendsnew.register.RegisterPresenter;
import com.util.AbAppUtil;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

/**
 * 兴趣选择
 */

public class RegisterInterestActivity extends FragmentActivity implements RegisterInterView{

    static String TAG = "LoginActivity";

    /**
     * Ten fixed boxes; cb1 to cb10 match list indexes 0 to 9 in loadHobbyList and set the join
     * order in the finish handler.
     */
    CheckBox        cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8,cb9,cb10;

    TextView btnFinishId;

    RegisterPresenter mPresenter;
    /**
     * Created by showDialog when registration starts and closed by dismissDialog on success or
     * failure.
     */
    ProgressDialog proDialog;

    RegisterBean bean;

    public static void launch(Context context,RegisterBean bean){
        Intent intent = new Intent(context,RegisterInterestActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the RegisterInterView the presenter reports to.
        mPresenter = new RegisterPresenter().addTaskListener1(this);
        setContentView(R.layout.activity_register_interest);
        initView();
        initData();
    }

    private void initData() {

        if(getIntent()!=null && getIntent().getExtras()!=null){
            bean = (RegisterBean) getIntent().getExtras().getSerializable("bean");
            // The hobby request is sent only when a bean arrived, with gender as its decimal
            // string such as 0 or 1; without extras every box stays hidden.
            mPresenter.gethobby(""+bean.getGender());

        }else{
            bean = new RegisterBean();
        }

    }

    private void initView() {


        cb1 = (CheckBox) findViewById(R.id.cb_1);
        cb2 = (CheckBox) findViewById(R.id.cb_2);
        cb3 = (CheckBox) findViewById(R.id.cb_3);
        cb4 = (CheckBox) findViewById(R.id.cb_4);
        cb5 = (CheckBox) findViewById(R.id.cb_5);
        cb6 = (CheckBox) findViewById(R.id.cb_6);
        cb7 = (CheckBox) findViewById(R.id.cb_7);
        cb8 = (CheckBox) findViewById(R.id.cb_8);
        cb9 = (CheckBox) findViewById(R.id.cb_9);
        cb10 = (CheckBox) findViewById(R.id.cb_10);
        btnFinishId = (TextView) findViewById(R.id.btn_finish_id);

        // All boxes start hidden so that only entries delivered by loadHobbyList become visible.
        cb1.setVisibility(View.GONE);
        cb2.setVisibility(View.GONE);
        cb3.setVisibility(View.GONE);
        cb4.setVisibility(View.GONE);
        cb5.setVisibility(View.GONE);
        cb6.setVisibility(View.GONE);
        cb7.setVisibility(View.GONE);
        cb8.setVisibility(View.GONE);
        cb9.setVisibility(View.GONE);
        cb10.setVisibility(View.GONE);

        btnFinishId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Checked labels are appended in box order, each followed by a comma; with boxes A
                // and C checked the text is A,C, after the checks.
                String content = "";

                if(cb1.isChecked()){
                    content += cb1.getText() + ",";
                }
                if(cb2.isChecked()){
                    content += cb2.getText() + ",";
                }
                if(cb3.isChecked()){
                    content += cb3.getText() + ",";
                }
                if(cb4.isChecked()){
                    content += cb4.getText() + ",";
                }
                if(cb5.isChecked()){
                    content += cb5.getText() + ",";
                }
                if(cb6.isChecked()){
                    content += cb6.getText() + ",";
                }
                if(cb7.isChecked()){
                    content += cb7.getText() + ",";
                }
                if(cb8.isChecked()){
                    content += cb8.getText() + ",";
                }
                if(cb9.isChecked()){
                    content += cb9.getText() + ",";
                }
                if(cb10.isChecked()){
                    content += cb10.getText() + ",";
                }

                // An empty string means no box was checked, so nothing is sent and a toast asks
                // for a topic.
                if(!TextUtils.isEmpty(content)) {
                    // drop the trailing comma
                    content = content.substring(0, content.length()-1);
                    bean.setHobby(content);
                    showDialog("","正在注册中...");
                    mPresenter.register(bean);
                }else{
                    Toast.makeText(RegisterInterestActivity.this,"请选择话题",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    //进度条开始
    public void showDialog(String title, String message) {
        // ProgressDialog.show creates and displays the dialog in one call; setCancelable(true)
        // lets the back key close it while registration goes on.
        proDialog = ProgressDialog.show(this, title, message);
        proDialog.setCancelable(true);
    }

    //进度条关闭
    public void dismissDialog(){
        // The field is null until a dialog has been shown, so failure paths can call this without
        // checking first.
        if(proDialog!=null){
            proDialog.dismiss();
        }
    }

    @Override
    public void registerSuc(String dayFirst) {
        // The IM token is read from shared preferences under rongim_token; the progress dialog
        // stays open until the connect outcome arrives.
        connectIMServer(AbSharedUtil.getString(RegisterInterestActivity.this,"rongim_token"),dayFirst);
    }

    @Override
    public void registerFail() {
        dismissDialog();
        Toast.makeText(RegisterInterestActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadHobbyList(ArrayList<String> strings) {
        // A null or empty list leaves length 0, so every box stays hidden. Entries after index 9
        // are not shown.
        int length = 0;
        if(strings!=null && strings.size()>0){
            length = strings.size();
        }
        // Each index shows and labels one box, mapping index i to box i+1.
        for(int i=0;i<length;i++){
            if(i==0){
                cb1.setVisibility(View.VISIBLE);
                cb1.setText(strings.get(i));
            }
            if(i==1){
                cb2.setVisibility(View.VISIBLE);
                cb2.setText(strings.get(i));
            }
            if(i==2){
                cb3.setVisibility(View.VISIBLE);
                cb3.setText(strings.get(i));
            }
            if(i==3){
                cb4.setVisibility(View.VISIBLE);
                cb4.setText(strings.get(i));
            }
            if(i==4){
                cb5.setVisibility(View.VISIBLE);
                cb5.setText(strings.get(i));
            }
            if(i==5){
                cb6.setVisibility(View.VISIBLE);
                cb6.setText(strings.get(i));
            }
            if(i==6){
                cb7.setVisibility(View.VISIBLE);
                cb7.setText(strings.get(i));
            }
            if(i==7){
                cb8.setVisibility(View.VISIBLE);
                cb8.setText(strings.get(i));
            }
            if(i==8){
                cb9.setVisibility(View.VISIBLE);
                cb9.setText(strings.get(i));
            }
            if(i==9){
                cb10.setVisibility(View.VISIBLE);
                cb10.setText(strings.get(i));
            }
        }

    }





    public void connectIMServer(String token, final String dayfirst){
        // Connects only when the current process name equals the app package name, that is, in the
        // main process; in any other process registration is reported as failed.
        if (MyApplication.getInstance().getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(MyApplication.getInstance().getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token counts as a registration failure, the same as an error code
                    // in onError.
                    AbLogUtil.e(this.getClass().getSimpleName(), "onTokenIncorrect");
                    registerFail();
                }

                @Override
                public void onSuccess(String s) {
                    dismissDialog();
                    // cancelPending runs only when the application instance exists.
                    if(MyApplication.getInstance()!=null){
                        MyApplication.getInstance().cancelPending();
                    }

                    Intent intent = new Intent(RegisterInterestActivity.this, DailyActivity.class);
                    intent.putExtra("type", true);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the daily
                    // screen becomes the root and back does not return to registration.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    registerFail();
                }
            });
        }else{
            registerFail();
        }
    }
}
