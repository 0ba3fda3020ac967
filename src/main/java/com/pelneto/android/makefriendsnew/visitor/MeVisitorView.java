/*
 * Callback that receives one loaded page of visitors: the total record count and that page's
 * entries.
 */
package com.pelneto.android.makefriendsnew.visitor;

import com.pelneto.android.makefriendsnew.lover.MeLoverBean;

import java.util.List;

public interface MeVisitorView {
    void loadMoreDataSuc(int iTotalRecords, List<MeLoverBean.PersionModel> aaData);
}
