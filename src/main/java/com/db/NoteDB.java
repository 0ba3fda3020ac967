/*
 * Keeps system notices in one SQLite table with an is_new flag. saveNote sets the flag to 1,
 * getNewCount counts the flagged rows, clearNewCount resets all of them to 0 at once, and
 * getNoteList returns every text regardless of the flag.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices, device-wide. A saved notice stays new until clearNewCount.
 */
public class NoteDB extends SQLiteOpenHelper {
    private static final String NAME = "note.db";

    public NoteDB(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE note(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER, is_new INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveNote(String content, long time) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("time", time);
        // Every saved notice starts as new, so each save raises getNewCount by one until the next
        // clearNewCount.
        values.put("is_new", 1);
        getWritableDatabase().insert("note", null, values);
    }

    /**
     * The number of notices not yet seen.
     */
    public int getNewCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "note", "is_new=1");
    }

    public void clearNewCount() {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        // Only rows still flagged are touched; when there are none, the update changes nothing.
        getWritableDatabase().update("note", values, "is_new=1", null);
    }

    /**
     * The notice texts, newest first, in a list that stays usable after close.
     */
    public List<String> getNoteList() {
        List<String> list = new ArrayList<>();
        // _id DESC lists the last saved notice first.
        Cursor cursor = getReadableDatabase().query("note", new String[]{"content"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public void deleteDB(Context context) {
        // Closing first releases the connection before the file is removed.
        close();
        context.deleteDatabase(NAME);
    }
}
