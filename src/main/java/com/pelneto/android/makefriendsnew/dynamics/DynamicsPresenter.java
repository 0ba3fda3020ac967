/*
 * Forwards the nearby screen's calls to a DynamicsModel. Only loadData uses the view set by
 * addTaskListener, so greet and seduce work even before any view is set.
 */
package com.pelneto.android.makefriendsnew.dynamics;

import android.content.Context;

public class DynamicsPresenter {
    DynamicsView view;
    DynamicsModel model = new DynamicsModel();

    public DynamicsPresenter addTaskListener(DynamicsView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * One page of people near the member's saved location.
     */
    public void loadData(Context context, String page, String limit, String type) {
        // context lets the model read the saved location from the preferences.
        model.loadData(context, page, limit, type, view);
    }

    /**
     * Greets the member with this id; the lists mark the row as greeted themselves.
     */
    public void greet(String id, boolean flag) {
        model.greet(id);
    }

    public void seduce(String account, String id, String type) {
        model.seduce(account, id, type);
    }
}
