package com.pelneto.android.makefriendsnew.register;

/** One presenter for the sign-up screens; each screen sets its own listener. */
public class RegisterPresenter {
    RegisterView view;
    RegisterInterView view1;
    InterestNewView view2;
    RegisterModel model = new RegisterModel();

    public RegisterPresenter addTaskListener(RegisterView v) {
        view = v;
        return this;
    }

    public RegisterPresenter addTaskListener1(RegisterInterView v) {
        view1 = v;
        return this;
    }

    public RegisterPresenter addTaskListener2(InterestNewView v) {
        view2 = v;
        return this;
    }

    public void getNickname() {
        model.getNickname(view);
    }

    public void gethobby(String gender) {
        model.gethobby(gender, view1);
    }

    public void getAvatars() {
        model.getAvatars(view2);
    }

    public void register(RegisterBean bean) {
        model.register(bean, view1 != null ? view1 : view2);
    }
}
