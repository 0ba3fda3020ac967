/*
 * Forwards the refresh to MeModel with the view set through addTaskListener, which must run first.
 */
package com.pelneto.android.makefriendsnew.me;

import android.content.Context;

public class MePresenter {
    MeView view;
    MeModel model = new MeModel();

    public MePresenter addTaskListener(MeView viewListener) {
        view = viewListener;
        return this;
    }

    public void getUserCenter(Context context) {
        model.getUserCenter(context, view);
    }
}
