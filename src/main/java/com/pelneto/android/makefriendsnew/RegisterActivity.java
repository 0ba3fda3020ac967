/*
 * Lets a new user pick one of two sex options. It then starts registration by building a
 * RegisterBean with channel, address and gender and passing it to the next screen. initView binds
 * the views and listeners and selects the first option, and initData sets that same selection
 * again. The choice exists only as the selected state of the two views: sexChange writes it, and
 * getSex reads it when the register button is pressed.
 */
package com.pelneto.android.makefriendsnew;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

public class RegisterActivity extends CheckPermissionsActivity{

    /**
     * tvSex1 and tvSex2 work as a two-way radio pair through their selected state; no other field
     * holds the choice.
     */
    TextView btnToLogin, tvSex1, tvSex2, tvRegXy, btnReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initData() {
        tvSex1.setSelected(true);
        tvSex2.setSelected(false);
    }

    private void initView() {
        btnToLogin = (TextView) findViewById(R.id.btn_to_login);
        tvSex1 = (TextView) findViewById(R.id.tv_sex_1);
        tvSex2 = (TextView) findViewById(R.id.tv_sex_2);
        tvRegXy = (TextView) findViewById(R.id.tv_reg_xy);
        btnReg = (TextView) findViewById(R.id.btn_reg);


        btnToLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes true to LoginActivity.launch, then finishes so this screen does not stay
                // on the back stack.
                LoginActivity.launch(RegisterActivity.this,true);
                finish();
            }
        });
        tvSex1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sexChange(1);
            }
        });
        tvSex2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sexChange(2);

            }
        });
        tvRegXy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                H5Activity.launch(RegisterActivity.this,"用户协议","http://www.agreement.example/appdocument/agreement.html");
            }
        });
        btnReg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RegisterBean registerBean = new RegisterBean();
                registerBean.setChannel(AbAppUtil.getManChannel());
                // Province and city are read from shared preferences; only when both are non-empty
                // does the address become province-city, otherwise the fixed fallback text is
                // used.
                String province = AbSharedUtil.getString(RegisterActivity.this,"province");
                String city = AbSharedUtil.getString(RegisterActivity.this,"city");
                if(!AbStrUtil.isEmpty(province) && !AbStrUtil.isEmpty(city)){
                    registerBean.setAddress(province + "-" + city);
                }else {
                    registerBean.setAddress("中国");
                }
                // Option 1 maps to gender 1 and the info screen; any other result maps to gender 0
                // and the girl screen, and has_girl records which branch ran.
                if(getSex()==1) {
                    //男
                    AbSharedUtil.putBoolean(RegisterActivity.this,"has_girl",false);
                    registerBean.setGender(1);
                    RegisterInfoActivity.launch(RegisterActivity.this,registerBean);
                }else{
                    //女
                    AbSharedUtil.putBoolean(RegisterActivity.this,"has_girl",true);
                    registerBean.setGender(0);
                    GirlRegisterActivity.launch(RegisterActivity.this,registerBean);
                }
                finish();
            }
        });

        sexChange(1);
    }

    /**
     * Clears both views first so at most one stays selected; a position other than 1 or 2 leaves
     * neither selected.
     */
    private void sexChange(int position) {
        tvSex1.setSelected(false);
        tvSex2.setSelected(false);
        switch (position){
            case 1:
                tvSex1.setSelected(true);
                break;
            case 2:
                tvSex2.setSelected(true);
                break;
        }

    }

    /**
     * Returns 1 for the first view and 0 for the second, and falls back to 1 when neither is
     * selected, so registration always gets a gender.
     */
    private int getSex(){
        if(tvSex1.isSelected()){
            return 1;
        }
        if(tvSex2.isSelected()){
            return 0;
        }
        return 1;
    }
}
