/*
 * Persists one row per download thread in a SQLite table so an interrupted download can be
 * resumed. Rows are inserted, their finished byte count is updated by tag and thread id, all rows
 * of a tag are read back in id order, and the rows of a tag are deleted together. Every public
 * method is synchronized on the manager, so calls from several download threads run one at a time.
 */
package com.brirofen.utils.file.download.multithreaddownload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存各下载线程的进度，用于断点续传
 */
public class DataBaseManager {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "thread_info";

    private SQLiteOpenHelper mHelper;

    public DataBaseManager(Context context) {
        // The application context is kept instead of the caller's, so the helper holds no
        // reference to an activity.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "id INTEGER, tag TEXT, uri TEXT, start INTEGER, end INTEGER, finished INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change discards all saved progress and rebuilds the table empty.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    public synchronized void insert(ThreadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("tag", info.getTag());
        values.put("uri", info.getUri());
        values.put("start", info.getStart());
        values.put("end", info.getEnd());
        values.put("finished", info.getFinished());
        // No duplicate check happens here; callers that may insert the same thread again use
        // exists first.
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void update(String tag, int threadId, long finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // Only the finished column changes; start, end and uri stay as first inserted, and every
        // row matching the tag and id is updated.
        mHelper.getWritableDatabase().update(TABLE, values, "tag = ? AND id = ?",
                new String[]{tag, String.valueOf(threadId)});
    }

    public synchronized boolean exists(String tag, int threadId) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, "tag = ? AND id = ?",
                new String[]{tag, String.valueOf(threadId)}, null, null, null);
        // moveToFirst is true when at least one row matches.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public synchronized List<ThreadInfo> getThreadInfos(String tag) {
        List<ThreadInfo> list = new ArrayList<>();
        // Returns an empty list when the tag has no rows; ordering by id keeps the threads in id
        // order.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, "tag = ?",
                new String[]{tag}, null, null, "id ASC");
        while (cursor.moveToNext()) {
            list.add(new ThreadInfo(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("tag")),
                    cursor.getString(cursor.getColumnIndex("uri")),
                    cursor.getLong(cursor.getColumnIndex("start")),
                    cursor.getLong(cursor.getColumnIndex("end")),
                    cursor.getLong(cursor.getColumnIndex("finished"))));
        }
        cursor.close();
        return list;
    }

    public synchronized void delete(String tag) {
        mHelper.getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }
}
