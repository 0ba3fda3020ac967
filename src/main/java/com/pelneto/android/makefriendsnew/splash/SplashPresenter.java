/*
 * Forwards the splash screen's calls to a SplashModel it creates itself. addTaskListener has to
 * come before login, because login hands the model whatever view is stored at that moment, and
 * null if none was set.
 */
package com.pelneto.android.makefriendsnew.splash;

import android.content.Context;

public class SplashPresenter {
    SplashView view;
    SplashModel model = new SplashModel();

    public SplashPresenter addTaskListener(SplashView v) {
        view = v;
        return this;
    }

    public void sendUserAction() {
        model.sendUserAction();
    }

    public void logForPhone(Context context) {
        model.logForPhone(context);
    }

    public void login(Context context, String account, String password, String channel) {
        model.login(context, account, password, channel, view);
    }
}
