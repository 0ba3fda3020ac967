/*
 * Two callbacks telling a screen whether binding a phone succeeded or failed.
 */
package com.pelneto.android.makefriendsnew.idvetify;

public interface PhoneView {
    void bindSuc();

    void bindFail();
}
