/*
 * Holds one listener per sign-up screen and hands the right one to RegisterModel. Each request
 * needs its listener set first, or the model receives null. register reports to interView when it
 * is set, otherwise to interestView, so a presenter with both set answers the topic screen.
 */
package com.pelneto.android.makefriendsnew.register;

/** One presenter for the sign-up screens; each screen sets its own listener. */
public class RegisterPresenter {
    RegisterView view;
    RegisterInterView interView;
    InterestNewView interestView;
    RegisterModel model = new RegisterModel();

    public RegisterPresenter addTaskListener(RegisterView v) {
        view = v;
        return this;
    }

    public RegisterPresenter addTaskListener1(RegisterInterView v) {
        interView = v;
        return this;
    }

    public RegisterPresenter addTaskListener2(InterestNewView v) {
        interestView = v;
        return this;
    }

    public void getNickname() {
        model.getNickname(view);
    }

    public void gethobby(String gender) {
        model.gethobby(gender, interView);
    }

    public void getAvatars() {
        model.getAvatars(interestView);
    }

    public void register(RegisterBean bean) {
        model.register(bean, interView != null ? interView : interestView);
    }
}
