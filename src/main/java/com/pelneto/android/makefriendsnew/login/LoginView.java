package com.pelneto.android.makefriendsnew.login;

import com.pelneto.android.makefriendsnew.splash.SplashView;

/** The sign-in screen's callbacks: the same as the splash screen's sign-in (onShowString, loginSuc, loginFail). */
public interface LoginView extends SplashView {
}
