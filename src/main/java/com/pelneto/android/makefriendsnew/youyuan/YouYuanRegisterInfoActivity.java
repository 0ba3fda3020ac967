/*
 * Registration screen where the user picks sex and age. onCreate creates the presenter and asks it
 * for a nickname, which arrives later in loadNickName. initView finds the views and wires the
 * buttons; initData then needs those views to set the default sex, take the RegisterBean from the
 * intent or create one, and fill the age wheel. The Next button copies nickname, age, channel,
 * birthday and address into the bean, records the sex in shared preferences, and hands the bean to
 * one of two next screens before finishing.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.pelneto.android.makefriendsnew.GirlRegisterActivity;
import com.pelneto.android.makefriendsnew.H5Activity;
import com.pelneto.android.makefriendsnew.InterestNewActivity;
import com.pelneto.android.makefriendsnew.LoginActivity;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.YouYuanCheckPermissionsActivity;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonRoot;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonSub;
import com.pelneto.android.makefriendsnew.newutils.AddressReadUtils;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.register.RegisterPresenter;
import com.pelneto.android.makefriendsnew.register.RegisterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//注册：选择性别和年龄
public class YouYuanRegisterInfoActivity extends YouYuanCheckPermissionsActivity implements RegisterView {
    /**
     * Holds the age strings "18" to "50", filled by getAgeData. The wheel index maps straight
     * into this list.
     */
    private ArrayList<String> mOptions1Items;
    RegisterPresenter mPresenter;
    TextView btnToLogin, btnNextId, tvSex1, tvSex2, tvRegXy;
    WheelView infoBirId;
    /**
     * Current calendar year, set in initData; the birthday is derived from it by subtracting the
     * chosen age.
     */
    int year = 0;
    EditText infoNameId;
    /**
     * name stays null until loadNickName runs. province and city are loaded from shared
     * preferences and replaced by a picker selection, but the Next button reads its own local
     * copies from preferences.
     */
    String name, province, city;
    OptionsPickerView pvOptions;

    DatePickerDialog datePickerDialog = null;
    RegisterBean bean;


    /**
     * The bean is added only when non-null; with no extras at all, initData creates an empty
     * RegisterBean instead.
     */
    public static void launch(Context context, RegisterBean bean) {
        Intent intent = new Intent(context, YouYuanRegisterInfoActivity.class);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter().addTaskListener(this);
        // Asked for before the layout is set; the answer arrives through loadNickName or
        // loadNickNameFailed.
        mPresenter.getNickname();
        setContentView(R.layout.youyuan_activity_register);

        initView();
        initData();
    }

    /**
     * Clears both options, then selects one: 1 selects tvSex1 and 2 selects tvSex2. Any other
     * value leaves both unselected, which getSex reads as 1.
     */
    private void sexChange(int position) {
        tvSex1.setSelected(false);
        tvSex2.setSelected(false);
        switch (position) {
            case 1:
                tvSex1.setSelected(true);
                break;
            case 2:
                tvSex2.setSelected(true);
                break;
        }
    }

    private void initData() {
        tvSex1.setSelected(true);
        tvSex2.setSelected(false);
        sexChange(1);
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
                H5Activity.launch(YouYuanRegisterInfoActivity.this,"用户协议", "http://www.appsite.example/appdocument/agreement.html");
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = (RegisterBean) getIntent().getExtras().getSerializable("bean");
        } else {
            bean = new RegisterBean();
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        mOptions1Items = new ArrayList<>();
        getAgeData();
        infoBirId.setLabel("岁");
        infoBirId.setAdapter(new ArrayWheelAdapter(mOptions1Items, 3));
        // Index 6 selects "24", because the list starts at 18.
        infoBirId.setCurrentItem(6);
        province = AbSharedUtil.getString(this, "province");
        city = AbSharedUtil.getString(this, "city");
        bean.setAddress("" + AbStrUtil.isEmpty(province) + AbStrUtil.isEmpty(city));
        getPickerView();
    }

    private void getPickerView() {
        // 省市区地址

        String address = AddressReadUtils.readAddressJson(this);
        Gson gson = new Gson();
        // Parses the address JSON into provinces, each holding its list of cities.
        final List<AddressJsonRoot> addressJsonRootList = gson.fromJson(address, new TypeToken<List<AddressJsonRoot>>() {
        }.getType());
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {


                // options1 indexes the province list and option2 indexes that province's city
                // list, the same order setPicker was given below.
                province = addressJsonRootList.get(options1).getName();
                city = addressJsonRootList.get(options1).getSub().get(option2).getName();

                String address =  addressJsonRootList.get(options1).getName() + addressJsonRootList.get(options1).getSub().get(option2).getName();

            }
        })
                .build();
        // Builds two parallel lists: entry i of proString is a province name and entry i of
        // citylist is that province's city names. A province with no sub list gets one empty name,
        // so each province has at least one city row.
        List<String> proString = new ArrayList<>();
        List citylist = new ArrayList<>();
        for (AddressJsonRoot adjr : addressJsonRootList) {
            proString.add(adjr.getName());
            List<String> cityString = new ArrayList<>();
            if (adjr.getSub() != null) {
                for (AddressJsonSub ajs : adjr.getSub()) {
                    cityString.add(ajs.getName());
                }
            } else {
                cityString.add("");
            }
            citylist.add(cityString);
        }

        pvOptions.setPicker(proString, citylist);
    }

    private void initView() {
        btnToLogin = (TextView) findViewById(R.id.btn_to_login);
        btnToLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Finishing this screen keeps it off the back stack once the user switches to
                // login.
                LoginActivity.launch(YouYuanRegisterInfoActivity.this);
                finish();
            }
        });
        tvSex1 = (TextView) findViewById(R.id.tv_sex_1);
        tvSex2 = (TextView) findViewById(R.id.tv_sex_2);
        tvRegXy = (TextView) findViewById(R.id.tv_reg_xy);
        infoBirId = (WheelView) findViewById(R.id.info_bir_id);
        btnNextId = (TextView) findViewById(R.id.btn_next_id);
        btnNextId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setNickname(name);
                // The wheel index maps straight to the age string: index 6 gives "24", which
                // parses to 24.
                int age = Integer.parseInt(mOptions1Items.get(infoBirId.getCurrentItem()));
                bean.setAge(age);
                bean.setChannel(AbAppUtil.getManChannel());
                AbSharedUtil.putString(YouYuanRegisterInfoActivity.this, "user_age", ""+age);

                // Only the year carries information: current year minus age, then the fixed "-1-1"
                // for month and day.
                bean.setBirthday(year - age + "-1-1");
                String province = AbSharedUtil.getString(YouYuanRegisterInfoActivity.this, "province");
                String city = AbSharedUtil.getString(YouYuanRegisterInfoActivity.this, "city");
                // If either value is missing the address is "中国"; otherwise it is province, a
                // hyphen, then city.
                if (AbStrUtil.isEmpty(province) || AbStrUtil.isEmpty(city)) {
                    bean.setAddress("中国");
                } else {
                    bean.setAddress(province + "-" + city);
                }
                // Sex 1 stores gender 1 and has_girl false and opens InterestNewActivity;
                // otherwise gender 0 and has_girl true and GirlRegisterActivity. Both branches
                // finish this screen.
                if (getSex() == 1) {
                    AbSharedUtil.putBoolean(YouYuanRegisterInfoActivity.this, "has_girl", false);
                    bean.setGender(1);
                    InterestNewActivity.launch(YouYuanRegisterInfoActivity.this, bean);
                    finish();
                } else {
                    AbSharedUtil.putBoolean(YouYuanRegisterInfoActivity.this, "has_girl", true);
                    bean.setGender(0);
                    GirlRegisterActivity.launch(YouYuanRegisterInfoActivity.this, bean);
                    finish();
                }
            }
        });
    }

    /**
     * Returns 0 only when tvSex2 alone is selected; every other combination, including both or
     * neither selected, gives 1.
     */
    private int getSex() {
        if (!tvSex1.isSelected() && (tvSex2.isSelected())) {
            return 0;
        }
        return 1;
    }

    private void getAgeData() {
        // Inclusive bounds give 33 entries, "18" to "50"; wheel index i stands for age 18 + i.
        for (int i = 18; i <= 50; i++) {
            mOptions1Items.add(i+"");
        }
    }


    @Override
    public void loadNickName(String nickname) {
        // If Next is pressed before this callback runs, the bean gets a null nickname.
        name = nickname;
    }

    @Override
    public void loadNickNameFailed() {
        // A toast appears only when the network is down; any other failure is silent and name
        // stays null.
        if (!AbAppUtil.isNetworkAvailable(MyApplication.mApplication)) {
            Toast.makeText(this, "网络连接失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
        }
    }

}
