/*
 * Reads the saved conditions synchronously from shared preferences, with no network call, and
 * passes the raw string to the view, which parses it.
 */
package com.pelneto.android.makefriendsnew.mf;

import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.AbStrUtil;
import com.util.AbSharedUtil;

/**
 * The partner conditions are kept on the device only, under "mf_condition", where MeMFActivity
 * saves them.
 */
public class MFPresenter {
    MFView view;

    public MFPresenter addTaskListener(MFView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * view must be set through addTaskListener before this runs.
     */
    public void loadData() {
        String conditions = AbSharedUtil.getString(MyApplication.getInstance(), "mf_condition");
        // Nothing saved yet: the screen keeps its first choices.
        if (!AbStrUtil.isEmpty(conditions)) {
            view.loadDataSuc(conditions);
        }
    }
}
