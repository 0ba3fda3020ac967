/*
 * Callbacks through which DailyModel reports the outcome of both daily requests.
 */
package com.pelneto.android.makefriendsnew.daily;

import java.util.List;

public interface DailyView {
    void getDataSuc(List<DailyBean.PersionModel> list);

    void getDataFail();

    void greetSuc();

    void greetFail();
}
