/*
 * Stores search history in one SQLite table with an auto-increment id, a name and a date kept as
 * epoch milliseconds. DevOpenHelper creates the table on first open and drops and recreates it on
 * upgrade. A DaoMaster wraps an opened database and hands out DaoSession objects, which insert
 * entities and read them back as LogQuickSearch rows in ascending id order. LogQuickSearchAdapter
 * shows each entry's name in a one-line list row.
 */
package com.brirofen.widget.searchbar.quicksearch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索历史的数据：实体、数据库（SQLite）与列表适配器
 */
public class LogQuickSearchData {

    static final String TABLE = "LOG_QUICK_SEARCH";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_NAME = "NAME";
    static final String COLUMN_DATE = "DATE";

    /**
     * 一条搜索历史
     */
    public static class LogQuickSearch {

        /**
         * The id stays null until DaoSession.insert assigns the returned row id.
         */
        private Long id;
        private String name;
        private Date date;

        public LogQuickSearch() {
        }

        public LogQuickSearch(Long id, String name, Date date) {
            this.id = id;
            this.name = name;
            this.date = date;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }

    /**
     * 数据库入口：建表与打开会话
     */
    public static class DaoMaster {

        /**
         * Passed to SQLiteOpenHelper as the database version; a rise in this number is what makes
         * onUpgrade run.
         */
        public static final int SCHEMA_VERSION = 1;

        private SQLiteDatabase db;

        public DaoMaster(SQLiteDatabase db) {
            this.db = db;
        }

        public static void createAllTables(SQLiteDatabase db) {
            // IF NOT EXISTS lets this run on a database that already has the table without
            // failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME + " TEXT, " +
                    COLUMN_DATE + " INTEGER)");
        }

        public static void dropAllTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        public DaoSession newSession() {
            return new DaoSession(db);
        }

        /**
         * 升级时删除所有表后重建（历史记录会清空）
         */
        public static class DevOpenHelper extends SQLiteOpenHelper {

            public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
                super(context, name, factory, SCHEMA_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                dropAllTables(db);
                onCreate(db);
            }
        }
    }

    /**
     * 搜索历史的读写
     */
    public static class DaoSession {

        private SQLiteDatabase db;

        public DaoSession(SQLiteDatabase db) {
            this.db = db;
        }

        public long insert(LogQuickSearch entity) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, entity.getName());
            // A null date is stored as SQL NULL, and query maps that back to a null Date;
            // otherwise the milliseconds rebuild the Date.
            values.put(COLUMN_DATE, entity.getDate() != null ? entity.getDate().getTime() : null);
            // SQLiteDatabase.insert returns -1 on failure, and that value is also written into the
            // entity id.
            long id = db.insert(TABLE, null, values);
            entity.setId(id);
            return id;
        }

        public List<LogQuickSearch> loadAll() {
            return query(null, null);
        }

        /**
         * 名称包含 keyword 的历史
         */
        public List<LogQuickSearch> queryByName(String keyword) {
            // The keyword is passed as a bound argument wrapped in % wildcards, so "ab" matches
            // "cab" and "abc". A % or _ inside the keyword also acts as a LIKE wildcard, and
            // SQLite's LIKE ignores ASCII case by default.
            return query(COLUMN_NAME + " LIKE ?", new String[]{"%" + keyword + "%"});
        }

        private List<LogQuickSearch> query(String selection, String[] selectionArgs) {
            List<LogQuickSearch> list = new ArrayList<>();
            // The column reads below use indexes 0, 1 and 2 in this projection's order, so
            // reordering the array means changing those reads too.
            Cursor cursor = db.query(TABLE, new String[]{COLUMN_ID, COLUMN_NAME, COLUMN_DATE},
                    selection, selectionArgs, null, null, COLUMN_ID + " ASC");
            while (cursor.moveToNext()) {
                Date date = cursor.isNull(2) ? null : new Date(cursor.getLong(2));
                list.add(new LogQuickSearch(cursor.getLong(0), cursor.getString(1), date));
            }
            cursor.close();
            return list;
        }
    }

    /**
     * 搜索历史列表适配器
     */
    public static class LogQuickSearchAdapter extends ArrayAdapter<LogQuickSearch> {

        private LayoutInflater mInflater;

        public LogQuickSearchAdapter(Context context, int resource, List<LogQuickSearch> objects) {
            super(context, resource, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given; the platform one-line layout is inflated
            // only otherwise.
            if (convertView == null) {
                convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(getItem(position).getName());
            return convertView;
        }
    }
}
