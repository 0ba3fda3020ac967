/*
 * Callbacks through which DynamicsModel reports a nearby page, a failure, or a server message to
 * show.
 */
package com.pelneto.android.makefriendsnew.dynamics;

import java.util.List;

public interface DynamicsView {
    void loadDataSuc(List<DynamicsBean.PersonModel> aaData);

    void loadDataFail();

    void loadAdSuc(List<DynamicsAdBean.AdModel> aaData);

    void showToast(String s);
}
