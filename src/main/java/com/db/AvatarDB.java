/*
 * Stores and reads local image paths per account in one SQLite table, read back in insert order so
 * the first kept image serves as the head avatar. getAvatar, getAvatarList and getAvatarCount all
 * filter the same way, by account text and non-empty path, so the count always equals the list
 * size. deleteDb closes the helper before removing the file.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local images of each account: the head avatar and the gallery photos share one table.
 * A null account is kept as "null", the key the callers that write ""+account use. Rows with an
 * empty path are stored but never read back.
 */
public class AvatarDB extends SQLiteOpenHelper {
    private static final String NAME = "avatar.db";

    public AvatarDB(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE avatar(_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertAvatar(String account, String img) {
        ContentValues values = new ContentValues();
        // Writes and reads both pass the account through String.valueOf, so a lookup for null
        // finds exactly the rows written for null.
        values.put("account", String.valueOf(account));
        values.put("img", img);
        getWritableDatabase().insert("avatar", null, values);
    }

    /**
     * The account's first stored image, which is its head avatar; null when there is none.
     */
    public AvatarInfo getAvatar(String account) {
        ArrayList<AvatarInfo> list = getAvatarList(account);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The account's images in the order they were added.
     */
    public ArrayList<AvatarInfo> getAvatarList(String account) {
        ArrayList<AvatarInfo> list = new ArrayList<>();
        // img<>'' also drops rows whose img is NULL, since a comparison with NULL matches nothing;
        // ordering by _id keeps insertion order.
        Cursor cursor = getReadableDatabase().query("avatar", new String[]{"img"}, "account=? AND img<>''",
                new String[]{String.valueOf(account)}, null, null, "_id");
        while (cursor.moveToNext()) {
            AvatarInfo info = new AvatarInfo();
            info.img = cursor.getString(0);
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public int getAvatarCount(String account) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "avatar", "account=? AND img<>''",
                new String[]{String.valueOf(account)});
    }

    public void deleteDb(Context context) {
        // Closing first releases the open connection before the file is removed.
        close();
        context.deleteDatabase(NAME);
    }
}
