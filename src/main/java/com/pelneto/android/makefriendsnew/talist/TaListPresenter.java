/*
 * Passes page requests to its own TaListModel together with the view set by addTaskListener. That
 * call must come first so the answer has somewhere to go.
 */
package com.pelneto.android.makefriendsnew.talist;

public class TaListPresenter {
    TaListView view;
    TaListModel model = new TaListModel();

    public TaListPresenter addTaskListener(TaListView viewListener) {
        view = viewListener;
        return this;
    }

    public void getDynamicsList(String page, String userId, String limit) {
        model.getDynamicsList(page, userId, limit, view);
    }
}
