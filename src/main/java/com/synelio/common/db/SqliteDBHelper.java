/*
 * Opens the app's local SQLite database and creates its three tables: areas, nations and search
 * history. onCreate runs the three create statements in order. onUpgrade reruns them, and because
 * each uses "if not exists" this only adds missing tables and leaves existing tables and rows as
 * they are.
 */
package com.synelio.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：地区表 citys、民族表 nations、搜索历史表 searchHistory（见 DbUtils）。
 */
public class SqliteDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mobilewcs.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an older
     * number.
     */
    private static final int DB_VERSION = 1;

    /** 地区：areaType 1 省、2 市、3 区县、4 街道 */
    private static final String CREATE_CITYS = "create table if not exists citys ("
            + "id integer primary key autoincrement, "
            + "areaId text, "
            + "areaName text, "
            + "areaType text, "
            + "parentAreaId text)";

    private static final String CREATE_NATIONS = "create table if not exists nations ("
            + "id integer primary key autoincrement, "
            + "name text)";

    private static final String CREATE_SEARCH_HISTORY = "create table if not exists searchHistory ("
            + "id integer primary key autoincrement, "
            + "user_name text, "
            + "app_name text, "
            + "bus_name text, "
            + "timestamp integer, "
            + "search_value text, "
            + "status text)";

    public SqliteDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CITYS);
        db.execSQL(CREATE_NATIONS);
        db.execSQL(CREATE_SEARCH_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
