/*
 * Collects a new user's gender and age, fills a RegisterBean, and on Next opens one of two
 * follow-up screens depending on gender. onCreate asks RegisterPresenter for a nickname, which
 * arrives through loadNickName and is copied into the bean only when Next is pressed. initData
 * sets up the gender toggles, the age wheel and the bean, and builds a province/city picker from
 * bundled address JSON. On Next, province and city are read again from shared preferences to build
 * the address.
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

public class MiRegisterInfoActivity extends YouYuanCheckPermissionsActivity implements RegisterView {


	/**
	 * Two-column province/city picker built in getPickerView; a selection overwrites the province
	 * and city fields.
	 */
	OptionsPickerView pvOptions;
	
	TextView btnToLogin;
	TextView tvSex1;
	TextView tvSex2;
	TextView tvRegXy;
	WheelView infoBirId;
	EditText infoNameId;
	TextView btnNextId;

	/**
	 * Age labels "18" to "50"; index i holds 18 plus i.
	 */
	private ArrayList<String> mOptions1Items;
	/**
	 * Current calendar year, used on Next to derive a birth year from the chosen age.
	 */
	int year = 0;
	
	DatePickerDialog datePickerDialog = null;
	/**
	 * Nickname from the presenter callback; it stays null until loadNickName runs, and Next copies
	 * whatever it holds then.
	 */
	String name;
	RegisterBean bean;
	String province;
	String city;

	RegisterPresenter mPresenter;

	/**
	 * The extra is added only for a non-null bean; initData reads it back under the same "bean"
	 * key.
	 */
	public static void launch(Context context, RegisterBean bean) {
		Intent intent = new Intent(context, MiRegisterInfoActivity.class);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered before getNickname so the nickname callback reaches this
		// activity.
		mPresenter = new RegisterPresenter().addTaskListener(this);
		mPresenter.getNickname();
		
		// The layout must be set before initView looks up views, and initView must run before
		// initData, which uses them.
		setContentView(R.layout.mi_activity_register);
		initView();
		initData();
	}


	/**
	 * Clears both toggles, then selects one; a value other than 1 or 2 leaves both cleared, and
	 * getSex then reports 1.
	 */
	private void sexChange(int sex){
		tvSex1.setSelected(false);
		tvSex2.setSelected(false);
		switch (sex){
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
				H5Activity.launch(MiRegisterInfoActivity.this, "用户协议", "http://www.datingapp.example/appdocument/agreement.html");
			}
		});

		if (getIntent() != null && getIntent().getExtras() != null) {
			bean = (RegisterBean) getIntent().getExtras().getSerializable("bean");
		} else {
			bean = new RegisterBean();
		}

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// 选项1
		mOptions1Items = new ArrayList<>();
		getAgeData();
		infoBirId.setLabel("岁");
		infoBirId.setAdapter(new ArrayWheelAdapter<String>(mOptions1Items,3));
        // Index 6 selects "24", since the list starts at 18.
        infoBirId.setCurrentItem(6);

		// These values are read from shared preferences under the keys "province" and "city".
		province = AbSharedUtil.getString(this, "province");
		city = AbSharedUtil.getString(this, "city");
		bean.setAddress("" + AbStrUtil.isEmpty(province) + AbStrUtil.isEmpty(city));

		getPickerView();
	}

	private void getPickerView() {
		String address = AddressReadUtils.readAddressJson(this);

		Gson gson = new Gson();
		final List<AddressJsonRoot> addressJsonRootList = gson.fromJson(address, new TypeToken<List<AddressJsonRoot>>() {}.getType());

		pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 indexes the province list and option2 the city inside it, matching
				// proString and citylist, which are both built from addressJsonRootList in the
				// same order.
				province = addressJsonRootList.get(options1).getName();
				city = addressJsonRootList.get(options1).getSub().get(option2).getName();

				String txx = addressJsonRootList.get(options1).getName() + addressJsonRootList.get(options1).getSub().get(option2).getName();
			}
		}).build();
		List<String> proString = new ArrayList<>();
		final List citylist = new ArrayList<>();
		for (AddressJsonRoot adjr : addressJsonRootList) {
			proString.add(adjr.getName());
			List<String> cityString = new ArrayList<>();
			if(adjr.getSub() != null){
				for (AddressJsonSub ajs : adjr.getSub()) {
					cityString.add(ajs.getName());
				}
			} else {
				// A province with no sub-list gets one empty city so its second column still has
				// an entry.
				cityString.add("");
			}

			citylist.add(cityString);
		}

		// citylist entry i holds the cities of proString entry i.
		pvOptions.setPicker(proString, citylist);
	}

	private void initView() {
		btnToLogin = (TextView) findViewById(R.id.btn_to_login);

		btnToLogin.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				LoginActivity.launch(MiRegisterInfoActivity.this);
				// The activity is finished so going back from login does not return here.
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
				// The wheel items are always decimal strings from getAgeData, so parseInt gets
				// a number.
				int age = Integer.parseInt(mOptions1Items.get(infoBirId.getCurrentItem()));
				bean.setAge(age);
				bean.setChannel(AbAppUtil.getManChannel());
				AbSharedUtil.putString(MiRegisterInfoActivity.this, "user_age", "" +age);
				// The birthday keeps only the year: age 30 gives year minus 30, with month and day
				// set to 1.
				bean.setBirthday((year - age) + "-1-1");

				// These locals shadow the fields, so a selection from the picker is not used here;
				// only the stored preference values count.
				String province = AbSharedUtil.getString(MiRegisterInfoActivity.this, "province");
				String city = AbSharedUtil.getString(MiRegisterInfoActivity.this, "city");

				// An empty province or city falls back to "中国"; otherwise the address is
				// "province-city".
				if(AbStrUtil.isEmpty(province) || AbStrUtil.isEmpty(city)){
					bean.setAddress("中国");
				} else {
					bean.setAddress(province + "-" + city);
				}
				
				// The first toggle maps to gender 1, sets has_girl false and opens
				// InterestNewActivity; otherwise the code uses gender 0, sets has_girl true and
				// opens GirlRegisterActivity.
				if(getSex() == 1){
					AbSharedUtil.putBoolean(MiRegisterInfoActivity.this, "has_girl", false);
					bean.setGender(1);
					InterestNewActivity.launch(MiRegisterInfoActivity.this, bean);
					finish();

				} else {
					AbSharedUtil.putBoolean(MiRegisterInfoActivity.this, "has_girl", true);
					bean.setGender(0);
					GirlRegisterActivity.launch(MiRegisterInfoActivity.this, bean);
					finish();
				}
				
			}
		});
		
	}
	
	
	/**
	 * Maps tvSex1 to 1 and tvSex2 to 0, unlike sexChange, which uses 2 for the second option; if
	 * neither is selected it returns 1.
	 */
	private int getSex() {
		if (tvSex1.isSelected()) {
			return 1;
		} else if (tvSex2.isSelected()) {
			return 0;
		}
		return 1;
	}
	
	private void getAgeData() {
		// Adds 33 entries, 18 through 50 inclusive.
		for (int i = 18; i <= 50; i++) {
			mOptions1Items.add("" +i);
		}
	}

	@Override
	public void loadNickName(String nickname) {
		name = nickname;
	}

	@Override
	public void loadNickNameFailed() {
	    // A toast appears only when the network is unavailable; any other failure leaves the
	    // nickname null without notice.
	    if (!AbAppUtil.isNetworkAvailable(MyApplication.mApplication)) {
			Toast.makeText(this, "网络连接失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
        }
	}

}
