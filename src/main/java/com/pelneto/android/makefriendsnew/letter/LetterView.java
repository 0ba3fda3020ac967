/*
 * One callback receiving the recent conversations read from the device store.
 */
package com.pelneto.android.makefriendsnew.letter;

import com.db.RecentItem;

import java.util.LinkedList;

public interface LetterView {
    void moreDataList(LinkedList<RecentItem> personBeen);
}
