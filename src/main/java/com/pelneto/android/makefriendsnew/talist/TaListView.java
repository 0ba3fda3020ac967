/*
 * The one callback TaListModel makes when a page of dynamics arrives or fails.
 */
package com.pelneto.android.makefriendsnew.talist;

import java.util.List;

public interface TaListView {
    /**
     * One page of dynamics, never null (empty when the request failed).
     */
    void loadDataSuc(List<DynamicInfo> aaData);
}
