/*
 * Callbacks the splash screen implements to learn the result of a sign-in and to show a message.
 */
package com.pelneto.android.makefriendsnew.splash;

public interface SplashView {
    void onShowString(String str);

    /** The sign-in succeeded and its answer is stored in the preferences. */
    void loginSuc();

    void loginFail();
}
