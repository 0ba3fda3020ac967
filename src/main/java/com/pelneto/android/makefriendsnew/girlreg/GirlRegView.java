/*
 * Receives the outcome of GirlRegPresenter.register.
 */
package com.pelneto.android.makefriendsnew.girlreg;

public interface GirlRegView {
    /** The new account is stored in the preferences. */
    void registerSuc();

    void registerFail();
}
