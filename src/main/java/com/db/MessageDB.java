/*
 * Keeps chat messages in one SQLite table keyed by the other user's id, with a direction flag and
 * a time. saveMsg writes one row, getMsgList reads one user's rows back into MsgItem objects, and
 * deleteDB closes the helper before removing the file.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat history with each user, received and sent messages alike.
 */
public class MessageDB extends SQLiteOpenHelper {
    private static final String NAME = "message.db";

    public MessageDB(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, content TEXT, "
                + "is_come INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps one message with userId; isCome is true when userId sent it, false when it was sent to
     * userId.
     */
    public void saveMsg(int userId, String content, boolean isCome, long time) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("content", content);
        // The flag is stored as 1 or 0; getMsgList treats only 1 as received.
        values.put("is_come", isCome ? 1 : 0);
        values.put("time", time);
        getWritableDatabase().insert("message", null, values);
    }

    /**
     * The messages with userId, oldest first.
     */
    public List<MsgItem> getMsgList(int userId) {
        List<MsgItem> list = new ArrayList<>();
        // Order is by _id, that is by insertion, not by the time column, so a message saved late
        // with an earlier time still shows last.
        Cursor c = getReadableDatabase().query("message", new String[]{"content", "is_come", "time"}, "user_id=?",
                new String[]{String.valueOf(userId)}, null, null, "_id");
        while (c.moveToNext()) {
            MsgItem item = new MsgItem();
            item.content = c.getString(0);
            item.isCome = c.getInt(1) == 1;
            item.time = c.getLong(2);
            list.add(item);
        }
        c.close();
        return list;
    }

    public void deleteDB(Context context) {
        close();
        context.deleteDatabase(NAME);
    }

    /**
     * A plain row holder: the content text, the isCome direction and the time in whatever unit the
     * caller passed to saveMsg.
     */
    public static class MsgItem {
        public String content;
        public boolean isCome;
        public long time;
    }
}
