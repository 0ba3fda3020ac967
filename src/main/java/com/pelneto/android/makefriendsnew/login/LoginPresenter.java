/*
 * Forwards sign-in to SplashModel with the application context and this view, so the sign-in
 * screen shares the splash screen's request and callbacks.
 */
package com.pelneto.android.makefriendsnew.login;

import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.splash.SplashModel;

public class LoginPresenter {
    LoginView view;
    SplashModel model = new SplashModel();

    public LoginPresenter addTaskListener(LoginView v) {
        view = v;
        return this;
    }

    public void login(String account, String password, String channel) {
        model.login(MyApplication.getInstance(), account, password, channel, view);
    }
}
