package com.pelneto.android.makefriendsnew.lover;

import java.util.List;

public interface MeLoverView {
    /**
     * One page of the list asked for: type 0 who liked me, 1 whom I liked.
     */
    void loadMoreSuc(List<MeLoverBean.PersionModel> aaData, int type, int iTotalRecords);
}
