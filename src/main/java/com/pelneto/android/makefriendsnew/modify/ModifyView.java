/*
 * Callbacks reporting whether a password change succeeded or failed.
 */
package com.pelneto.android.makefriendsnew.modify;

public interface ModifyView {
    void modifyPasswordSuc();

    void modifyPasswordFail();
}
