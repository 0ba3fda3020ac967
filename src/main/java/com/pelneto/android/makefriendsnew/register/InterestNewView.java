/*
 * Sign-up screen callbacks that add the avatar list to the shared sign-up result callbacks.
 */
package com.pelneto.android.makefriendsnew.register;

import java.util.List;

public interface InterestNewView extends RegisterSucView {
    /** The heads shown beside the questions, one per page (5). */
    void loadDataSuc(List<String> avatarlist);
}
