/*
 * Forwards a password change for a login name to ModifyModel, together with the view set by
 * addTaskListener, which must be called first.
 */
package com.pelneto.android.makefriendsnew.modify;

public class ModifyPresenter {
    ModifyView view;
    ModifyModel model = new ModifyModel();

    public ModifyPresenter addTaskListener(ModifyView v) {
        view = v;
        return this;
    }

    public void modifypassword(String loginName, String password) {
        model.modifypassword(loginName, password, view);
    }
}
