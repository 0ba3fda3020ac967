/*
 * Fills the profile screen's pickers locally and forwards network calls to MyInfoModel with the
 * same view. addTaskListener must run before any other call, since each one uses view directly.
 */
package com.pelneto.android.makefriendsnew.info;

import com.util.City;

import java.util.ArrayList;
import java.util.Calendar;

public class MyInfoPresenter {
    MyInfoView view;
    /**
     * One model per presenter; it keeps no state between calls.
     */
    MyInfoModel model = new MyInfoModel();

    public MyInfoPresenter addTaskListener(MyInfoView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * Birth years for ages 18 to 80, months "01".."12" and the days of a long month, answered at
     * once: the profile answer is matched against these lists.
     */
    public void initBirthday() {
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // With the current year Y, the years run from Y-80 to Y-18 inclusive, 63 entries, oldest
        // first.
        for (int y = thisYear - 80; y <= thisYear - 18; y++) {
            years.add(String.valueOf(y));
        }
        view.initBirthdayView(years, twoDigits(12), twoDigits(31));
    }

    private static ArrayList<String> twoDigits(int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            // Pads one-digit numbers: 9 gives "09", 10 gives "10".
            list.add(i < 10 ? "0" + i : "" + i);
        }
        return list;
    }

    /**
     * The provinces in City's order and the cities of the first one.
     */
    public void initCity() {
        ArrayList<String> provinces = new ArrayList<>(City.getProvince());
        // City.getProvince must return at least one province, or get(0) throws.
        view.initCityView(provinces, new ArrayList<>(City.getCity(provinces.get(0))));
    }

    public void getOption() {
        model.getOption(view);
    }

    /**
     * uid "0" asks for the signed-in member's own profile.
     */
    public void getData(String uid) {
        model.getData(uid, view);
    }

    public void edit(MyInfoBean.User user) {
        model.edit(user, view);
    }
}
