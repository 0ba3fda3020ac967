/*
 * Lets the user pick a province, an age range and a height range, then hands the choices to other
 * screens and closes. Each of getAge, getPro and getHeight builds an OptionsPickerView. Its select
 * callback writes the picked text into a TextView and stores the parsed bounds in the shared
 * String fields. The save button reads those fields into a SearchBean, posts it on the default
 * EventBus and finishes. Provinces come from an address JSON that is read through AddressReadUtils
 * and parsed with Gson.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonRoot;
import com.pelneto.android.makefriendsnew.newutils.AddressJsonSub;
import com.pelneto.android.makefriendsnew.newutils.AddressReadUtils;
import com.pelneto.android.makefriendsnew.newutils.SearchBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A filter screen whose picks reach subscribers only through the EventBus post. Nothing is
 * returned through an activity result.
 */
public class SearchActivity extends Activity {

    TextView search_address;
    TextView search_age;
    TextView search_height;
    OptionsPickerView pvOptionspro;
    OptionsPickerView pvOptionsage;
    OptionsPickerView pvOptionsheigh;
    /**
     * The picker callbacks set these values and the save button reads them. A range the user never
     * picks stays null and is posted as null.
     */
    String city;
    String province;
    String minage;
    String maxage;
    String minheigh;
    String maxheigh;
    ImageView btn_save;
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        search_address = findViewById(R.id.search_address);
        search_age = findViewById(R.id.search_age);
        search_height = findViewById(R.id.search_height);
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("征友条件");
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the bean from whatever has been picked so far. Picking a province, then
                // saving without touching age or height, posts null age and height bounds.
                SearchBean sb = new SearchBean(province, minage, maxage, minheigh, maxheigh);
                EventBus.getDefault().post(sb);
                // Finishing right after the post means a subscriber must be registered elsewhere
                // to receive the bean.
                finish();
            }
        });
        // Each call wires its own picker and TextView, so their order does not change the result.
        getAge();
        getPro();
        getHeight();
    }


    private void getPro() {
        String address = AddressReadUtils.readAddressJson(this);
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<AddressJsonRoot> type that erasure would lose, so
        // Gson builds AddressJsonRoot objects and not maps.
        final List<AddressJsonRoot> addressJsonRootList = gson.fromJson(address, new TypeToken<List<AddressJsonRoot>>() {
        }.getType());

        pvOptionspro = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into proString, which was filled in the same order as
                // addressJsonRootList, so the index maps back to the same province.
                province = addressJsonRootList.get(options1).getName();
                String tx = addressJsonRootList.get(options1).getName();
                search_address.setText(tx + ">");
            }
        }).build();
        List<String> proString = new ArrayList<>();
        List citylist = new ArrayList();
        // Collects one name list per province; a province without sub-entries gets a single empty
        // string. Only proString is passed to setPicker, so the picker shows one column.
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
        pvOptionspro.setPicker(proString);
        search_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptionspro.show();
            }
        });

    }


    private void getHeight() {
        final List<String> heightString = new ArrayList<>();
        heightString.add("155CM-160CM");
        heightString.add("161CM-165CM");
        heightString.add("166CM-170CM");
        heightString.add("171CM-175CM");
        pvOptionsheigh = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                search_height.setText(heightString.get(options1) + ">");
                // For example, "166CM-170CM" becomes "166-170" after the CM is removed, and splits
                // into minheigh "166" and maxheigh "170".
                String[] height = heightString.get(options1).replaceAll("CM", "").split("-");
                minheigh = height[0];
                maxheigh = height[1];
            }
        }).build();
        pvOptionsheigh.setPicker(heightString);
        search_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptionsheigh.show();
            }
        });


    }

    private void getAge() {
        final List<String> ageString = new ArrayList<>();
        ageString.add("18-20");
        ageString.add("21-25");
        ageString.add("26-30");
        ageString.add("31-35");
        ageString.add("36-40");
        ageString.add("41-45");
        ageString.add("45-50");
        ageString.add("51-60");


        pvOptionsage = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                search_age.setText(ageString.get(options1) + ">");
                // For example, "21-25" splits into minage "21" and maxage "25". Each entry has
                // exactly one dash, so index 1 always exists.
                String[] ages = ageString.get(options1).split("-");
                minage = ages[0];
                maxage = ages[1];
            }
        }).build();
        pvOptionsage.setPicker(ageString);
        search_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptionsage.show();
            }
        });
    }
}
