/*
 * Callbacks for one people-list answer; on a failed answer, showToast carries the server's message
 * before loadDataFail.
 */
package com.pelneto.android.makefriendsnew.near;

import java.util.List;

public interface NearView {
    void loadDataSuc(List<NearBean.PersonModel> recommendlist, List<NearBean.PersonModel> aaData);

    void loadDataFail();

    void showToast(String message);
}
