/*
 * Receives the message the server sent back for the client id.
 */
package com.pelneto.android.makefriendsnew.main;

public interface MainView {
    void onShowString(String info);
}
