/*
 * Passes each page request, with the view last given to addTaskListener (null before any), on to
 * MeLoverModel.
 */
package com.pelneto.android.makefriendsnew.lover;

public class MeLoverPresenter {
    MeLoverView view;
    MeLoverModel model = new MeLoverModel();

    public MeLoverPresenter addTaskListener(MeLoverView viewListener) {
        view = viewListener;
        return this;
    }

    public void loadMoreData(int type, int page) {
        model.loadMoreData(type, page, view);
    }
}
