/*
 * Runs the phone-binding screen, which hands network work to PhonePresenter and gets results back
 * through the PhoneView callbacks bindSuc and bindFail. The user first asks for a code with an
 * 11-character number, which calls getValid and starts a 60-second countdown on the request
 * button. Submitting then calls telbind only if a code is entered and the field still matches the
 * number the code was requested for. On success a flag is persisted and the screen either opens
 * the main screen or returns RESULT_OK.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.idvetify.PhonePresenter;
import com.pelneto.android.makefriendsnew.idvetify.PhoneView;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

public class VetifyByPhoneActivity extends AbActivity implements PhoneView {
    PhonePresenter mPresenter;
    TextView titleTv;
    TextView commonTitleBackId;
    EditText etPhone;
    EditText verificationCode;
    TextView getVer;
    TextView tv1;
    /**
     * Holds the trimmed number last accepted by the request button. It stays empty until a code is
     * requested, so a submit before that always fails the equality check below.
     */
    private String phone = "";
    private TimeCount timeCount;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * type extra decides where bindSuc goes, and the result comes back under request code 103.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, VetifyByPhoneActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, 103);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is wired to this activity before the layout exists, so its callbacks
        // arrive on bindSuc and bindFail.
        mPresenter = new PhonePresenter().addTaskListener(this);
        setContentView(R.layout.activity_vetify_by_phone);
        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("手机认证");
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        etPhone = (EditText) findViewById(R.id.et_phone);
        verificationCode = (EditText) findViewById(R.id.verificationCode);
        getVer = (TextView) findViewById(R.id.getVer);
        tv1 = (TextView) findViewById(R.id.tv_1);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        tv1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This value is not trimmed, while the stored phone is, so leading or trailing
                // spaces here make the comparison below fail.
                String inputPhone = etPhone.getText().toString();
                String inputCode = verificationCode.getText().toString().trim();
                if(inputCode.length() == 0){
                    Toast.makeText(VetifyByPhoneActivity.this, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                }else if (inputPhone.length() != 11) {
                    Toast.makeText(VetifyByPhoneActivity.this, "请填写正确的手机号或者验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(inputCode)) {
                        Toast.makeText(VetifyByPhoneActivity.this, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The check compares against the number the code was sent to. For example,
                        // requesting with 13800000000 and then editing the field to 13900000000
                        // shows a toast and makes no server call.
                        if (phone.equals(inputPhone)) {
                            //实现功能 发送 验证码 手机号码到服务器，由服务器核对验证码
                            mPresenter.telbind(inputPhone, inputCode);
                        } else {
                            Toast.makeText(VetifyByPhoneActivity.this, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        getVer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                phone = etPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    //实现功能 发送 手机号码到服务器，由服务器生成并发送验证码
                    mPresenter.getValid(phone);
                    // The timer is created once and reused on later requests.
                    if (timeCount == null) {
                        // The countdown runs 60000 ms with a 1000 ms tick, so the label counts
                        // down in whole seconds.
                        timeCount = new TimeCount(60000, 1000);
                    }
                    timeCount.start();//开始计时
                }

            }
        });
    }



    @Override
    public void bindSuc() {
        // This persists the bound state in shared preferences before the screen closes.
        AbSharedUtil.putBoolean(MyApplication.getInstance(), "is_bind_phone", true);
        Toast.makeText(VetifyByPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
        // The type defaults to 0 when no extra was given, so only an explicit type 1 launches the
        // main screen. Any other type returns RESULT_OK.
        if (getIntent() != null && getIntent().getIntExtra("type", 0) == 1) {
            goMain();
        }else{
            setResult(RESULT_OK);
        }
        // The screen finishes in both branches.
        finish();

    }

    private void goMain() {
        GoToTheMain.launchMainActivityWithYouYuan(this);
    }

    @Override
    public void bindFail() {
        Toast.makeText(VetifyByPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK even when nothing was bound, the same as the title back button.
        setResult(RESULT_OK);
        finish();
    }

    //验证码倒计时展示
    class TimeCount  extends CountDownTimer{
        public TimeCount(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onFinish() {
            // Skips view updates once the activity is finishing.
            if(!isFinishing()) {
                getVer.setEnabled(true);
                getVer.setText("获取验证码");

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()) {
                // Integer division gives whole seconds, for example 45300 ms left shows 45. The
                // button stays disabled while ticks arrive.
                getVer.setText((millisUntilFinished / 1000) + "s后重新发送");
                getVer.setEnabled(false);
                // A value of 0 means less than one second remains.
                if (millisUntilFinished / 1000 <= 0) {
                    timeCount.cancel();
                }
            }
        }
    }


}
