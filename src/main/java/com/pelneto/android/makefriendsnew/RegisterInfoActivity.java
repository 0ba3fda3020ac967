/*
 * Collects nickname, age and address into a registration bean from the previous screen, then
 * passes the filled bean to the interest screen. onCreate ties a RegisterPresenter to this
 * activity and asks it for a suggested nickname, which comes back through loadNickName or
 * loadNickNameFailed. initData reads the bean from the intent and fills an age wheel with 18 to
 * 50. It also shows a default address from shared preferences and builds a province-city picker
 * from JSON text returned by AddressReadUtils. The picker callback and the next button both write
 * into the same bean field.
 */
package com.pelneto.android.makefriendsnew;

import android.app.DatePickerDialog;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonRoot;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonSub;
import com.pelneto.android.makefriendsnew.newutils.AddressReadUtils;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.register.RegisterPresenter;
import com.pelneto.android.makefriendsnew.register.RegisterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegisterInfoActivity extends FragmentActivity implements RegisterView {

    EditText infoNameId;
    WheelView infoBirId;
    TextView infoAddressId,btnNextId,change_name_id;

    /**
     * Hold the last chosen province and city; they start from preferences and are replaced by each
     * picker selection.
     */
    String province,city;

    private ArrayList<String> mOptions1Items;
    /**
     * Current calendar year, set in initData and used to turn the selected age into a birth year.
     */
    int     year = 0;
    OptionsPickerView pvOptions;//省市
    DatePickerDialog datePickerDialog = null;

    RegisterBean bean;
    RegisterPresenter mPresenter;

    /**
     * The bean travels as a Serializable extra under the key bean, which initData reads back.
     */
    public static void launch(Context context,RegisterBean bean){
        Intent intent = new Intent(context,RegisterInfoActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter().addTaskListener(this);
        mPresenter.getNickname();
        setContentView(R.layout.activity_register_info);
        initView();
        initData();
    }

    private void initData() {

        // Without extras a fresh empty bean is used, so the later setters never run on null.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            bean = (RegisterBean) getIntent().getExtras().getSerializable("bean");
        }else{
            bean = new RegisterBean();
        }


        year= Calendar.getInstance().get(Calendar.YEAR);

        mOptions1Items = new ArrayList<String>();
        getAgeData();
        infoBirId.setLabel("岁");
        infoBirId.setAdapter(new ArrayWheelAdapter<String>(mOptions1Items,3));
        // Index 6 in the list 18, 19, ... 50 is the entry 24, which becomes the default age.
        infoBirId.setCurrentItem(6);//设置默认值
        province = AbSharedUtil.getString(this,"province");
        city = AbSharedUtil.getString(this,"city");
        Logger.e("province======="+province);
        if(!AbStrUtil.isEmpty(province) && !AbStrUtil.isEmpty(city)){
            infoAddressId.setText(province+"-"+city);
        }else {
            infoAddressId.setText("中国");
        }
        // The bean takes the address shown at startup; choosing in the picker later sets it again.
        bean.setAddress(infoAddressId.getText().toString());

        getPickerView();

    }

    private void getPickerView() {
        // Gson parses the address text into a list of roots, each with a name and an optional sub
        // list of cities.
        String address = AddressReadUtils.readAddressJson(this);
        Gson gson = new Gson();
        final List<AddressJsonRoot> addressJsonRootList = gson.fromJson(address,new TypeToken<List<AddressJsonRoot>>(){}.getType());
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = addressJsonRootList.get(options1).getName();
                // A province without a sub list has the one empty city entry added below.
                city = addressJsonRootList.get(options1).getSub() == null ? "" : addressJsonRootList.get(options1).getSub().get(option2).getName();
                // The label joins province and city with no separator, while the bean gets them
                // joined with a hyphen.
                String tx = province+city;
                infoAddressId.setText(tx);
                bean.setAddress(province+"-"+city);
            }
        })
                .build();

        // proString and citylist grow index by index in one loop, so options1 and option2 in the
        // callback index both of them and addressJsonRootList alike.
        List<String> proString = new ArrayList<>();
        List citylist = new ArrayList();
        for(AddressJsonRoot adjr:addressJsonRootList){
            proString.add(adjr.getName());
            List<String> cityString = new ArrayList<>();
            if(adjr.getSub() !=null){
                for(AddressJsonSub ajs:adjr.getSub()){
                    cityString.add(ajs.getName());
                }
            }else{
                cityString.add("");
            }
            citylist.add(cityString);
        }
        pvOptions.setPicker(proString, citylist);

        infoAddressId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });


    }

    private void initView() {
        infoNameId = (EditText) findViewById(R.id.info_name_id);
        infoBirId = (WheelView) findViewById(R.id.info_bir_id);
        infoAddressId = (TextView) findViewById(R.id.info_address_id);
        btnNextId = (TextView) findViewById(R.id.btn_next_id);
        change_name_id = (TextView) findViewById(R.id.change_name_id);

        btnNextId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A nickname is required; without one only a toast appears and the screen stays
                // open.
                if(infoNameId.getText()!=null && !TextUtils.isEmpty(infoNameId.getText().toString())) {
                    bean.setNickname(infoNameId.getText().toString());
                    // The wheel item text is parsed back to an int, so item 6 gives 24; the age is
                    // also saved as a string under user_age.
                    int age = Integer.parseInt(mOptions1Items.get(infoBirId.getCurrentItem()));
                    bean.setAge(age);
                    AbSharedUtil.putString(RegisterInfoActivity.this,"user_age",""+age);
                    // The birthday keeps only a year, year minus age, with month and day fixed at
                    // 1-1; for age 24 that is the year 24 before the current one.
                    bean.setBirthday((year-age)+"-1-1");
                    InterestNewActivity.launch(RegisterInfoActivity.this,bean);
                    finish();
                }else {
                    Toast.makeText(RegisterInfoActivity.this,"请输入呢称",Toast.LENGTH_SHORT).show();
                }

            }
        });

        change_name_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Asks the presenter for another suggested nickname, delivered again through
                // loadNickName.
                mPresenter.getNickname();
            }
        });

    }

    //获取年龄数据
    private void getAgeData() {
        for (int i = 18; i <= 50; i++) {
            mOptions1Items.add(""+i);
        }
    }

    @Override
    public void loadNickName(String nickname) {
        // Overwrites whatever the user has typed with the suggested nickname.
        infoNameId.setText(nickname);
    }

    @Override
    public void loadNickNameFailed() {
        // Only a network outage produces a toast; any other failure leaves the name field as it
        // is.
        if(!AbAppUtil.isNetworkAvailable(MyApplication.mApplication)){
            Toast.makeText(RegisterInfoActivity.this,"网络连接失败，请检查网络是否可用",Toast.LENGTH_SHORT).show();
        }
    }
}
