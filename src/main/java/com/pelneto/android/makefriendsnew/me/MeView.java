/*
 * One callback, for a successful refresh of the member's centre.
 */
package com.pelneto.android.makefriendsnew.me;

public interface MeView {
    /**
     * The member's nickname, VIP state and beans are saved; the page can show them.
     */
    void getUserCenterSuc();
}
