/*
 * Shows and edits the signed-in user's profile: account fields, birthday, province and city, hobby
 * and personality choices, and two groups of single-choice questions. The activity registers
 * itself with MyInfoPresenter and fills its widgets in the MyInfoView callbacks: the birthday and
 * city lists first, then the option lists in getOptionSuc, which only then asks for the user's
 * data so getDataSuc finds every layout already built. getDataSuc leaves selectDay and selectCity
 * for the month and province spinner listeners, which rebuild the day and city lists and reselect
 * those entries. Saving gathers every widget into a MyInfoBean.User and hands it to the presenter;
 * editSuc stores a completeness percentage and finishes with RESULT_OK.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.info.MyInfoBean;
import com.pelneto.android.makefriendsnew.info.MyInfoPresenter;
import com.pelneto.android.makefriendsnew.info.MyInfoView;
import com.pelneto.android.makefriendsnew.info.OptionBean;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.util.City;
import com.util.Option;
import com.widget.MultiSelectView;
import com.widget.NoDoubleClickListener;
import com.widget.SelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 编辑资料
public class MeInfoActivity extends AbActivity implements MyInfoView {

    /**
     * Created in onCreate with this activity as its listener; every view callback below is reached
     * through it.
     */
    MyInfoPresenter myInfoPresenter;
    // 兴趣选择
    MultiSelectView hobbyLayout;
    // 性格选择
    MultiSelectView personalityLayout;
    // 基本信息
    SelectView firstLayout;
    // 婚恋状况
    SelectView secondLayout;
    // 保存按钮
    TextView btn_save;
    // 标题
    TextView titleTv;
    // 公用返回键
    TextView commonTitleBackId;
    // userid
    TextView tvAccountId;
    // 昵称
    TextView tvAccountNick;
    // 手机号
    EditText tvAccountTel;
    // qq
    EditText tvAccountQq;
    // 个性宣言
    EditText tvAccountSign;
    // 年
    Spinner spYear;
    // 月
    Spinner spMonth;
    // 日
    Spinner spDay;
    // 省
    Spinner spProvince;
    // 市
    Spinner spCity;
    // year
    ArrayList<String> dataYear = new ArrayList<>();
    // month
    ArrayList<String> dataMonth = new ArrayList<>();
    // day
    ArrayList<String> dataDay;
    // province
    ArrayList<String> dataProvince;
    // city
    ArrayList<String> dataCity;
    // year
    ArrayAdapter<String> adapterSpYear;
    // month
    ArrayAdapter<String> adapterSpMonth;
    // day
    ArrayAdapter<String> adapterSpDay;
    // province
    ArrayAdapter<String> adapterSpProvince;
    // city
    ArrayAdapter<String> adapterSpCity;

    // 选中城市的下标
    int selectCity = 0;
    // 选中的日（从1开始）
    int selectDay = 0;


    /**
     * 启动方法
     */
    public static void launch(Context context) {
        // The context must be an Activity, because the cast below fails for any other Context; the
        // caller then receives request code 101, together with RESULT_OK when editSuc finishes.
        Intent intent = new Intent(context, MeInfoActivity.class);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        myInfoPresenter = new MyInfoPresenter().addTaskListener(this);
        // Views and spinner listeners are set up before initData, so the presenter's results
        // always have widgets to fill.
        initView();
        initData();
    }

    /**
     * @describe 读取数据
     */
    private void initData() {
        titleTv.setText("我的资料");
        myInfoPresenter.initBirthday();
        myInfoPresenter.initCity();
        myInfoPresenter.getOption();
    }

    /**
     * @describe UI初始化
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        tvAccountId = (TextView) findViewById(R.id.tv_account_id);
        tvAccountNick = (TextView) findViewById(R.id.tv_account_nick);
        tvAccountTel = (EditText) findViewById(R.id.tv_account_tel);
        tvAccountQq = (EditText) findViewById(R.id.tv_account_qq);
        tvAccountSign = (EditText) findViewById(R.id.tv_account_sign);

        hobbyLayout = (MultiSelectView) findViewById(R.id.hobby_flowlayout);
        personalityLayout = (MultiSelectView) findViewById(R.id.personality_flowlayout);
        firstLayout = (SelectView) findViewById(R.id.selectView);
        secondLayout = (SelectView) findViewById(R.id.selectView2);
        btn_save = (TextView) findViewById(R.id.btn_save);

        // Each date and place spinner sits inside its own wrapper that reuses the id sp_item, so
        // the wrapper is found first to pick the right one.
        spYear = (Spinner) findViewById(R.id.sp_year).findViewById(R.id.sp_item);
        spMonth = (Spinner) findViewById(R.id.sp_month).findViewById(R.id.sp_item);
        spDay = (Spinner) findViewById(R.id.sp_day).findViewById(R.id.sp_item);
        spProvince = (Spinner) findViewById(R.id.sp_province).findViewById(R.id.sp_item);
        spCity = (Spinner) findViewById(R.id.sp_city).findViewById(R.id.sp_item);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        btn_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Nothing is saved until getDataSuc has filled the id field.
                if (tvAccountId.getText().toString().trim().isEmpty()) {
                    return;
                }
                // Optional text fields are written as empty strings when blank, so clearing a
                // field is also sent; the nickname alone is left untouched when empty.
                MyInfoBean.User userInfo = new MyInfoBean().getUserModel();
                userInfo.setId(Integer.parseInt(tvAccountId.getText().toString().trim()));
                userInfo.setChannel(AbAppUtil.getManChannel());
                if (tvAccountNick.getText().toString().length() > 0) {
                    String nickName = tvAccountNick.getText().toString();
                    userInfo.setNickname(nickName);
                }
                if (spYear.getSelectedItem() != null && spMonth.getSelectedItem() != null && spDay.getSelectedItem() != null) {
                    // Joined as year-month-day from the spinners' text and set only when all three
                    // have a selection.
                    String birthday = spYear.getSelectedItem().toString() + "-" + spMonth.getSelectedItem().toString() + "-" + spDay.getSelectedItem().toString();
                    userInfo.setBirthday(birthday);
                }
                if (spProvince.getSelectedItem() != null && spCity.getSelectedItem() != null) {
                    // Joined as province-city; getDataSuc splits the stored address on the same
                    // "-" to restore both spinners.
                    String address = spProvince.getSelectedItem().toString() + "-" + spCity.getSelectedItem().toString();
                    userInfo.setAddress(address);
                } else userInfo.setAddress("");

                if (tvAccountSign.getText().toString().length() > 0) {
                    String sign = tvAccountSign.getText().toString();
                    userInfo.setSign(sign);
                } else userInfo.setSign("");
                if (tvAccountTel.getText().toString().length() > 0) {
                    String phone = tvAccountTel.getText().toString();
                    userInfo.setPhone(phone);
                } else userInfo.setPhone("");
                if (tvAccountQq.getText().toString().length() > 0) {
                    String qq = tvAccountQq.getText().toString();
                    userInfo.setQq(qq);
                } else userInfo.setQq("");
                Log.e("info", userInfo.getSign() + "\t" + userInfo.getPhone() + "\t" + userInfo.getQq());

                String hobby = hobbyLayout.getResult();
                userInfo.setHobby(hobby);

                String personality = personalityLayout.getResult();
                userInfo.setPersonality(personality);

                // Indexes 0 to 4 follow the row order built in initFirstLayout (education, job,
                // income, house, car); reordering those rows without changing these indexes would
                // store answers under the wrong fields.
                userInfo.setGraduate(firstLayout.getItemSelected(0));
                userInfo.setJob(firstLayout.getItemSelected(1));
                userInfo.setIncome(firstLayout.getItemSelected(2));
                userInfo.setHouse(firstLayout.getItemSelected(3));
                userInfo.setCar(firstLayout.getItemSelected(4));

                // Indexes 0 to 6 follow the row order built in initSecondLayout, from marriage
                // status through to the charm answer.
                userInfo.setMarry(secondLayout.getItemSelected(0));
                userInfo.setChild(secondLayout.getItemSelected(1));
                userInfo.setDistance(secondLayout.getItemSelected(2));
                userInfo.setLovetype(secondLayout.getItemSelected(3));
                userInfo.setLivetog(secondLayout.getItemSelected(4));
                userInfo.setWithparent(secondLayout.getItemSelected(5));
                userInfo.setPos(secondLayout.getItemSelected(6));
                myInfoPresenter.edit(userInfo);
            }
        });

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // dataDay is the same list the day adapter holds, so it is cleared and refilled in
                // place rather than replaced, and notifyDataSetChanged then shows the new days.
                dataDay.clear();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, Integer.valueOf(spYear.getSelectedItem().toString()));
                // The list position goes straight into Calendar's zero-based month, so the first
                // entry of the month list counts as January; in a leap year, position 1 gives 29
                // days, listed "01" to "29".
                cal.set(Calendar.MONTH, position);
                int dayofm = cal.getActualMaximum(Calendar.DATE);

                for (int i = 1; i <= dayofm; i++) {
                    // Days below 10 get a leading zero, so 7 shows as "07".
                    dataDay.add("" + ((i < 10) ? "0" + i : i));
                }
                adapterSpDay.notifyDataSetChanged();
                // selectDay starts at 1, so subtracting 1 gives the list position: day 15 selects
                // position 14.
                spDay.setSelection(selectDay - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // dataCity is refilled in place for the city adapter, then the city index kept by
                // getDataSuc is selected.
                dataCity.clear();
                dataCity.addAll(City.getCity(dataProvince.get(position)));
                adapterSpCity.notifyDataSetChanged();
                spCity.setSelection(selectCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initBirthdayView(ArrayList<String> dataYear, ArrayList<String> dataMonth, ArrayList<String> dataDay) {
        // The presenter's lists replace the field lists and back the adapters directly, so later
        // in-place edits to dataDay show up in the day spinner.
        this.dataDay = dataDay;
        this.dataYear = dataYear;
        this.dataMonth = dataMonth;
        adapterSpYear = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dataYear);
        adapterSpYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(adapterSpYear);
        adapterSpMonth = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dataMonth);
        adapterSpMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonth.setAdapter(adapterSpMonth);
        adapterSpDay = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dataDay);
        adapterSpDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDay.setAdapter(adapterSpDay);
    }

    @Override
    public void initCityView(ArrayList<String> dataProvince, ArrayList<String> dataCity) {
        this.dataProvince = dataProvince;
        this.dataCity = dataCity;
        adapterSpProvince = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dataProvince);
        adapterSpProvince.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProvince.setAdapter(adapterSpProvince);
        adapterSpCity = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dataCity);
        adapterSpCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCity.setAdapter(adapterSpCity);
        // Starts on the first province and city until getDataSuc moves the selection to the stored
        // address.
        spProvince.setSelection(0);
        spCity.setSelection(0);
    }

    @Override
    public void getOptionSuc(OptionBean userOptions) {
        hobbyLayout.initLayout(userOptions.hobbylist);
        personalityLayout.initLayout(userOptions.personalitylist);
        // The two SelectView groups must exist before getData is asked for, because getDataSuc
        // marks their items by row index.
        initFirstLayout(userOptions);
        initSecondLayout(userOptions);
        myInfoPresenter.getData("0");
    }

        /*
         * 将时间戳转换为时间
         */
    public String timeStamp2Date(long millis, String format) {
        // A null or empty format falls back to a full date and time pattern; the result uses the
        // device's default time zone and locale.
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }

    @Override
    public void getDataSuc(MyInfoBean.User bean, List<String> addresslist, List<String> avatarlist) {
        tvAccountId.setText(bean.getId() + "");
        tvAccountNick.setText(bean.getNickname());
        tvAccountTel.setText(bean.getPhone());
        tvAccountQq.setText(bean.getQq());
        tvAccountSign.setText(bean.getSign());
        hobbyLayout.setSelected(bean.getHobby());
        long birthL = bean.getBirth();
        // Formatted as yyyy-MM-dd so the year and zero-padded month can be found by text in the
        // spinner lists; indexOf gives -1 when no entry matches.
        String birthStr = timeStamp2Date(birthL, "yyyy-MM-dd");
        String[] birthStrs = birthStr.split("-");
        spYear.setSelection(dataYear.indexOf(birthStrs[0]));
        spMonth.setSelection(dataMonth.indexOf(birthStrs[1]));
        // The day is kept as a number rather than selected here, because the month listener
        // rebuilds the day list and selects selectDay - 1.
        selectDay = Integer.parseInt(birthStrs[2]);
        personalityLayout.setSelected(bean.getPersonality());

        // Rows 0 to 4 and 0 to 6 use the same order as the save handler and the init layout
        // methods.
        firstLayout.setItemSelected(0, bean.getGraduate());
        firstLayout.setItemSelected(1, bean.getJob());
        firstLayout.setItemSelected(2, bean.getIncome());
        firstLayout.setItemSelected(3, bean.getHouse());
        firstLayout.setItemSelected(4, bean.getCar());
        secondLayout.setItemSelected(0, bean.getMarry());
        secondLayout.setItemSelected(1, bean.getChild());
        secondLayout.setItemSelected(2, bean.getDistance());
        secondLayout.setItemSelected(3, bean.getLovetype());
        secondLayout.setItemSelected(4, bean.getLivetog());
        secondLayout.setItemSelected(5, bean.getWithparent());
        secondLayout.setItemSelected(6, bean.getPos());

        if (bean.getAddress() != null) {
            try {
                // An address without a "-" makes index 1 throw, and the catch then falls back to
                // the first province.
                String province = bean.getAddress().split("-")[0];
                String city = bean.getAddress().split("-")[1];
                int provinceIndex = City.getProvince().indexOf(province);
                // selectCity is set before the province is selected, since the province listener
                // reads it when it refills the city list.
                selectCity = City.getCity(province).indexOf(city);
                spProvince.setSelection(provinceIndex);
            } catch (Exception e) {
                spProvince.setSelection(0);
            }
        }
    }

    /***
     *  返回基本信息完整度
     */
    private String getInfoComplete() {
        // Starts at 70 percent and adds 10 for each of phone, QQ and sign that is filled in; with
        // phone and sign filled, count is 2 and the result is "90".
        int count = 0;
        if (!AbStrUtil.isEmpty(tvAccountTel.getText().toString()))
            count++;
        if (!AbStrUtil.isEmpty(tvAccountQq.getText().toString()))
            count++;
        if (!AbStrUtil.isEmpty(tvAccountSign.getText().toString()))
            count++;
        String percetage = "0";
        switch (count) {
            case 0:
                percetage = "70";
                break;
            case 1:
                percetage = "80";
                break;
            case 2:
                percetage = "90";
                break;
            case 3:
                percetage = "100";
                break;
            // count can only be 0 to 3, so this branch is never taken.
            default:
                break;
        }
        return percetage;
    }

    @Override
    public void editSuc() {
        // The percentage is stored as a string under the key info_complete before the activity
        // closes.
        AbSharedUtil.putString(this, "info_complete", getInfoComplete());
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the caller that started this screen with request code 101 that the
        // profile was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void editFail() {
        // The activity stays open, so every entered value remains for another try.
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    private void initFirstLayout(OptionBean userOptions) {
        // Titles and option lists are added in pairs, so row i of the SelectView shows titleName i
        // with options i.
        List<String> titleName = new ArrayList<>();
        List<List<Option>> options = new ArrayList<>();
        titleName.add("学历");
        options.add(userOptions.graduatelist);
        titleName.add("职业");
        options.add(userOptions.joblist);
        titleName.add("收入");
        options.add(userOptions.incomelist);
        titleName.add("是否有房");
        options.add(userOptions.houselist);
        titleName.add("是否有车");
        options.add(userOptions.carlist);
        firstLayout.setData(R.layout.view_select, this, titleName, options);
        firstLayout.setOnItemSelectClick(new SelectView.onItemClick() {
            @Override
            public void onItemSelectClick(View view, int position) {
                // The clicked view's tag holds its row index into options, and position picks the
                // entry within that row.
                int tag = (int) view.getTag();
                String name = options.get(tag).get(position).toString();
                System.out.println(name);
            }
        });

    }

    private void initSecondLayout(OptionBean userOptions) {
        List<String> titleName = new ArrayList<>();
        List<List<Option>> options = new ArrayList<>();
        // Seven title and option pairs whose order fixes the row indexes 0 to 6 used when loading
        // and saving.
        titleName.add("婚姻状况 ");
        options.add(userOptions.marrylist);
        titleName.add("是否想要小孩");
        options.add(userOptions.childlist);
        titleName.add("是否接受异地恋");
        options.add(userOptions.distancelist);
        titleName.add("喜欢的异性类型");
        options.add(userOptions.lovetypelist);
        titleName.add("能否接受婚前性行为");
        options.add(userOptions.livetoglist);
        titleName.add("愿意和父母同住");
        options.add(userOptions.withparentlist);
        titleName.add("魅力部位是");
        options.add(userOptions.poslist);
        secondLayout.setData(R.layout.view_select, this, titleName, options);
        secondLayout.setOnItemSelectClick(new SelectView.onItemClick() {
            @Override
            public void onItemSelectClick(View view, int position) {
                // As in the first group, the tag gives the row and position the option inside it.
                int tag = (int) view.getTag();
                String v = options.get(tag).get(position).toString();
            }
        });
    }
}
