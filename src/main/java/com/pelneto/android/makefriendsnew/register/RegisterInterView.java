/*
 * Callbacks for the topic-choice screen, which also receives the sign-up result.
 */
package com.pelneto.android.makefriendsnew.register;

import java.util.ArrayList;

public interface RegisterInterView extends RegisterSucView {
    /** The topics to choose from (at most 9 are shown). */
    void loadHobbyList(ArrayList<String> strings);
}
