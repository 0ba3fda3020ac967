/*
 * Reads and updates the recent-conversation store directly on the calling thread. Each call opens
 * its own RecentDB on the application context and closes it before returning, so no handle is kept
 * between calls. view must be set through addTaskListener first.
 */
package com.pelneto.android.makefriendsnew.letter;

import com.db.RecentDB;
import com.pelneto.android.makefriendsnew.MyApplication;

/**
 * The recent conversations, kept on the device in RecentDB.
 */
public class LetterPresenter {
    LetterView view;

    public LetterPresenter addTaskListener(LetterView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * Hands the conversations, the latest first, to the view.
     */
    public void getRecentUser() {
        RecentDB db = new RecentDB(MyApplication.getInstance());
        view.moreDataList(db.getRecentList());
        db.close();
    }

    /**
     * Marks the conversation with userId as read.
     */
    public void clearNewMsg(int userId) {
        RecentDB db = new RecentDB(MyApplication.getInstance());
        db.clearNewNum(userId);
        db.close();
    }
}
