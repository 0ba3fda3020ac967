/*
 * Callbacks for the request for a proposed nickname.
 */
package com.pelneto.android.makefriendsnew.register;

public interface RegisterView {
    /** A nickname proposed by the server. */
    void loadNickName(String nickname);

    /**
     * Called for a failed answer and for network errors alike.
     */
    void loadNickNameFailed();
}
