/*
 * Passes the daily screen's requests to a DailyModel along with the view set by addTaskListener.
 * Call addTaskListener first, because the view is handed on as it is.
 */
package com.pelneto.android.makefriendsnew.daily;

public class DailyPresenter {
    DailyView view;
    DailyModel model = new DailyModel();

    public DailyPresenter addTaskListener(DailyView v) {
        view = v;
        return this;
    }

    /** The next batch of at most limit members. */
    public void getData(String limit) {
        model.getData(limit, view);
    }

    /** Greets every member of ids ("id1,id2,..."). */
    public void greet(String ids) {
        model.greet(ids, view);
    }
}
