/*
 * Forwards bean payments to an IDVetifyModel along with the view set by addTaskListener.
 */
package com.pelneto.android.makefriendsnew.idvetify;

public class IDVetifyPresenter {
    IDVetifyView view;
    IDVetifyModel model = new IDVetifyModel();

    public IDVetifyPresenter addTaskListener(IDVetifyView v) {
        view = v;
        return this;
    }

    public void costBean(String num) {
        model.costBean(num, view);
    }
}
