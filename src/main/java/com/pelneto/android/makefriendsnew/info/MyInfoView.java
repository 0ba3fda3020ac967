/*
 * Callbacks of the profile screen. The presenter fills the two pickers at once; the rest arrive
 * after a successful network answer, or after a failed save.
 */
package com.pelneto.android.makefriendsnew.info;

import java.util.ArrayList;
import java.util.List;

public interface MyInfoView {
    void initBirthdayView(ArrayList<String> dataYear, ArrayList<String> dataMonth, ArrayList<String> dataDay);

    void initCityView(ArrayList<String> dataProvince, ArrayList<String> dataCity);

    void getOptionSuc(OptionBean userOptions);

    void getDataSuc(MyInfoBean.User bean, List<String> addresslist, List<String> avatarlist);

    void editSuc();

    void editFail();
}
