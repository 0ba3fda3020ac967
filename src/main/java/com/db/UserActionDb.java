/*
 * Queues user actions in one SQLite table until upload. addAction writes a bean field by field in
 * COLUMNS order, and getActionList reads the rows back oldest first. clearActions then removes as
 * many of the oldest rows as were uploaded, so actions added between the read and the clear
 * survive.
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
 * The user actions not yet uploaded.
 */
public class UserActionDb extends SQLiteOpenHelper {
    private static final String[] COLUMNS = {"account", "action", "param1", "param2", "param3", "create_time", "update_time"};

    public UserActionDb(Context context) {
        super(context, "user_action.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_action(_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, action TEXT, "
                + "param1 TEXT, param2 TEXT, param3 TEXT, create_time TEXT, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addAction(UserActionBean bean) {
        ContentValues values = new ContentValues();
        // row must list the bean fields in the same order as COLUMNS, since the loop pairs them by
        // index.
        String[] row = {bean.account, bean.action, bean.param1, bean.param2, bean.param3, bean.createTime, bean.updateTime};
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], row[i]);
        }
        getWritableDatabase().insert("user_action", null, values);
    }

    /**
     * The stored actions, oldest first.
     */
    public List<UserActionBean> getActionList() {
        List<UserActionBean> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("user_action", COLUMNS, null, null, null, null, "_id");
        while (c.moveToNext()) {
            list.add(new UserActionBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6)));
        }
        c.close();
        return list;
    }

    /**
     * Drops the actions up to the last one read by getActionList, once they are uploaded.
     */
    public void clearActions(int count) {
        // Deletes the count rows with the lowest _id. For example, if five rows were read and two
        // were added since, clearActions(5) removes the five and keeps the two. A count of zero
        // deletes nothing, and a negative count sets no limit in SQLite, which removes every row.
        getWritableDatabase().execSQL("DELETE FROM user_action WHERE _id IN (SELECT _id FROM user_action ORDER BY _id LIMIT ?)",
                new Object[]{count});
    }
}
