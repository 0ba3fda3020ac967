/*
 * Sign-up outcome callbacks shared by RegisterInterView and InterestNewView.
 */
package com.pelneto.android.makefriendsnew.register;

/** The answer to a sign-up, shared by the screens that send one. */
public interface RegisterSucView {
    /** The new account is stored in the preferences; dayFirst is the server's day_first. */
    void registerSuc(String dayFirst);

    /**
     * Called for both a failed answer and a network error.
     */
    void registerFail();
}
