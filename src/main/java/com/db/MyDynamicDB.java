/*
 * Keeps an account's posts in one SQLite table and returns them as DynamicInfo objects for the
 * post list. insertDynamic stamps each row with the current time in milliseconds, and
 * getDynamicList reads the rows back newest first and turns that time into display text. The c1
 * and c2 columns are written by insertDynamic but not read by getDynamicList.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelneto.android.makefriendsnew.talist.DynamicInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The posts of each account, kept on the device only. A null account is kept as "null".
 */
public class MyDynamicDB extends SQLiteOpenHelper {

    public MyDynamicDB(Context context) {
        super(context, "my_dynamic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE my_dynamic(_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, content TEXT, "
                + "c1 TEXT, c2 TEXT, url TEXT, type TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * url is the local image path; type is "1" for an image, "2" for a video.
     */
    public void insertDynamic(String account, String content, String c1, String c2, String url, String type) {
        ContentValues values = new ContentValues();
        values.put("account", String.valueOf(account));
        values.put("content", content);
        values.put("c1", c1);
        values.put("c2", c2);
        values.put("url", url);
        values.put("type", type);
        // The time is taken here rather than passed in, so each row carries the moment of its
        // insertion.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("my_dynamic", null, values);
    }

    /**
     * The account's posts, newest first; never null.
     */
    public List<DynamicInfo> getDynamicList(String account) {
        List<DynamicInfo> list = new ArrayList<>();
        // A new formatter is made per call, so no instance is shared between threads. It uses the
        // device time zone, so a stored time of 0 shows as 1970-01-01 08:00 on a device set to
        // UTC+8.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Cursor c = getReadableDatabase().query("my_dynamic", new String[]{"content", "url", "type", "time"}, "account=?",
                new String[]{String.valueOf(account)}, null, null, "_id DESC");
        while (c.moveToNext()) {
            DynamicInfo info = new DynamicInfo();
            info.textcontent = c.getString(0);
            info.mediaaddress = c.getString(1);
            info.statetype = c.getString(2);
            info.createtime = format.format(new Date(c.getLong(3)));
            list.add(info);
        }
        c.close();
        return list;
    }
}
