/*
 * SQLiteOpenHelper whose onCreate adds no table, so opening it yields an empty database file;
 * deleteDB closes the helper first and then removes that file.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The task store, which the app only creates, closes and deletes; no caller keeps a task in it,
 * so it holds no table.
 */
public class TaskDB extends SQLiteOpenHelper {
    private static final String NAME = "task.db";

    public TaskDB(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closing first releases any open connection before deletion.
     */
    public void deleteDB(Context context) {
        close();
        context.deleteDatabase(NAME);
    }
}
