/*
 * Keeps one row per conversation partner, keyed by user_id, with the last message, its time and
 * the unread count. saveRecent replaces a partner's row whole, clearNewNum zeroes its count, and
 * the two counting methods read new_num across all rows. getRecent and getRecentList share the
 * private query, which maps columns onto the RecentItem constructor and sorts by time, latest
 * first.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * Recent conversations, one row per user, with their unread message counts.
 */
public class RecentDB extends SQLiteOpenHelper {
    private static final String NAME = "recent.db";
    /**
     * This order must match the cursor indexes used in query, from 0 for user_id through 7 for
     * time.
     */
    private static final String[] COLUMNS = {"user_id", "name", "head_img", "message", "group_id", "group_name", "new_num", "time"};

    public RecentDB(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making user_id the primary key allows one row per user, which is what makes the replace
        // in saveRecent overwrite a row rather than add one.
        db.execSQL("CREATE TABLE recent(user_id INTEGER PRIMARY KEY, name TEXT, head_img TEXT, message TEXT, "
                + "group_id INTEGER, group_name TEXT, new_num INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The number of conversations with unread messages.
     */
    public int getNoReadPerson() {
        // Counts rows, not messages: two users with 3 and 1 unread give 2.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "recent", "new_num>0");
    }

    /**
     * The number of unread messages over all conversations.
     */
    public int getNoReadMsg() {
        // SUM over no rows, or over rows with only NULL counts, is NULL, so IFNULL turns that into
        // 0; with counts 3 and 1 the result is 4.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(SUM(new_num),0) FROM recent", null);
    }

    /**
     * The conversation with userId, or null when there has been none.
     */
    public RecentItem getRecent(int userId) {
        LinkedList<RecentItem> list = query("user_id=?", new String[]{String.valueOf(userId)});
        return list.isEmpty() ? null : list.getFirst();
    }

    /**
     * All conversations, the latest first.
     */
    public LinkedList<RecentItem> getRecentList() {
        return query(null, null);
    }

    /**
     * Stores the item as the conversation with its user, replacing the one kept before.
     */
    public void saveRecent(RecentItem item) {
        ContentValues values = new ContentValues();
        values.put("user_id", item.getUserId());
        values.put("name", item.getName());
        values.put("head_img", item.getHeadImg());
        values.put("message", item.getMessage());
        values.put("group_id", item.getGroupId());
        values.put("group_name", item.getGroupName());
        values.put("new_num", item.getNewNum());
        values.put("time", item.getTime());
        // CONFLICT_REPLACE deletes the row already kept for this user_id and inserts this one, so
        // every column takes the item's value, newNum included; callers must carry over whatever
        // they want kept.
        getWritableDatabase().insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Marks every message from userId as read.
     */
    public void clearNewNum(int userId) {
        ContentValues values = new ContentValues();
        values.put("new_num", 0);
        getWritableDatabase().update("recent", values, "user_id=?", new String[]{String.valueOf(userId)});
    }

    private LinkedList<RecentItem> query(String selection, String[] args) {
        LinkedList<RecentItem> list = new LinkedList<>();
        Cursor c = getReadableDatabase().query("recent", COLUMNS, selection, args, null, null, "time DESC");
        while (c.moveToNext()) {
            list.add(new RecentItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                    c.getString(5), c.getInt(6), c.getLong(7)));
        }
        c.close();
        return list;
    }

    public void deleteDB(Context context) {
        close();
        context.deleteDatabase(NAME);
    }
}
