/*
 * Static helpers over an SQLite database opened through SqliteDBHelper, covering three tables: the
 * area table citys, which is browsed level by level, a list of names in nations, and a search
 * history keyed by user, app and bus name. Each method creates its own helper, opens the database,
 * runs its statements, and closes the database and helper in its finally block. Multi-step writes
 * run in a transaction that commits only when setTransactionSuccessful is reached. The four area
 * queries share one static set, which each clears and refills to drop rows with repeated names.
 * Errors are swallowed: writers return silently, area queries return null, and the nation and
 * history queries return the rows read so far.
 */
package com.synelio.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.synelio.common.bean.SearchHistoryBean;
import com.synelio.common.bean.address.AddressBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class DbUtils {
    /**
     * 按地区名称去重、按索引排序的地区集合
     */
    private static TreeSet<AddressBean> mAddressSet =
            new TreeSet<>(new Comparator<AddressBean>() {
                // Beans with equal names are never both kept: add skips a bean whose name is
                // already present and keeps the first one added. Beans with different names are
                // ordered by index ascending. Indexes are loop positions from 0 to n-1, so the
                // subtraction cannot overflow.
                @Override
                public int compare(AddressBean o1, AddressBean o2) {
                    if (TextUtils.equals(o1.getAREA_NAME(), o2.getAREA_NAME())) {
                        return 0;
                    } else {
                        return o1.getIndex() - o2.getIndex();
                    }
                }
            }) {
                // The comparator alone cannot enforce name uniqueness. A tree search only compares
                // against the nodes on one path. For example, with B at index 1 as the root and A
                // at index 0 on its left, a new A at index 2 goes right and is stored as well.
                // Scanning every stored bean first closes that gap, at linear cost per add.
                @Override
                public boolean add(AddressBean bean) {
                    // TextUtils.equals treats two null names as equal, so at most one nameless
                    // bean is kept. Returning false leaves the first bean added under each name in
                    // place.
                    for (AddressBean e : this) {
                        if (TextUtils.equals(e.getAREA_NAME(), bean.getAREA_NAME())) {
                            return false;
                        }
                    }
                    // Only names not yet stored reach the tree, where the comparator places them
                    // by index.
                    return super.add(bean);
                }
            };

    /**
     * 向地址表插入数据
     */
    public static void saveCitys(List<AddressBean> addressBean, Context context) {
        // Both are declared outside the try so the finally block can close whatever was opened.
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        //开启事务
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            // All inserts share one transaction, so a thrown exception undoes the whole batch
            // instead of leaving part of a list stored.
            db.beginTransaction();
            // Each bean becomes one row. AREA_LEVEL is stored in the areaType column, which the
            // area queries filter on with the values '1' to '4'.
            for (int i = 0; i < addressBean.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("areaId", addressBean.get(i).getAREA_ID());
                values.put("areaName", addressBean.get(i).getAREA_NAME());
                values.put("areaType", addressBean.get(i).getAREA_LEVEL());
                values.put("parentAreaId", addressBean.get(i).getPARENT_AREA_ID());
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // a single bad row is skipped without rolling back the others.
                db.insert("citys", "", values);
            }
            // This line is reached only when the loop finishes; otherwise endTransaction rolls
            // back every insert of this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction must end before the database closes. If opening failed, db is still
            // null, and the resulting exception is caught here so that none escapes to the caller.
            try {
                db.endTransaction();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    public static void deleteStreets(Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        // Removes only level-4 rows and leaves levels 1 to 3, so provinces, cities and districts
        // can still be browsed.
        String sql = "delete from citys where areaType ='4'";
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    public static void deleteAllCity(Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        // Empties the whole area table; no transaction is needed for a single statement.
        String sql = "delete from citys";
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取国内的所有省份列表
     */
    public static List<AddressBean> getProvinceInChina(Context context) {
        SqliteDBHelper dbHelper = null;
        // There is no parentAreaId filter here, so every level-1 row is read regardless of its
        // parent.
        String sql = "select * from citys where areaType ='1'";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Although this list is created before the try, a failure still returns null, not this
        // list.
        ArrayList<AddressBean> addressList = new ArrayList<>();
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // The column-to-field mapping mirrors the one saveCitys writes.
            while (cursor.moveToNext()) {
                AddressBean address = new AddressBean();
                address.setAREA_ID(cursor.getString(cursor.getColumnIndex("areaId")));
                address.setAREA_NAME(cursor.getString(cursor.getColumnIndex("areaName")));
                address.setAREA_LEVEL(cursor.getString(cursor.getColumnIndex("areaType")));
                address.setPARENT_AREA_ID(cursor.getString(cursor
                        .getColumnIndex("parentAreaId")));
                addressList.add(address);
            }
            //按名称去重
            mAddressSet.clear();
            //将对象添加进列表集合中
            for (int i = 0; i < addressList.size(); i++) {
                // The index is the row's position in the cursor, so the set keeps rows in query
                // order. For example, for rows A, B, A, the set keeps A at index 0 and B at index
                // 1; for rows A, A, B, B keeps index 2.
                mAddressSet.add(new AddressBean(i, addressList.get(i).getAREA_ID(), addressList.get(i)
                        .getAREA_NAME(), addressList.get(i).getAREA_LEVEL(), addressList.get(i)
                        .getPARENT_AREA_ID(), false));
            }
            // Fresh beans are copied out so the returned list shares no objects with the static
            // set, which the next area query clears.
            List<AddressBean> list = new ArrayList<>();
            for (AddressBean addressBean : mAddressSet) {
                list.add(new AddressBean(addressBean.getIndex(), addressBean.getAREA_ID(),
                        addressBean.getAREA_NAME(), addressBean.getAREA_LEVEL(), addressBean.getPARENT_AREA_ID(), false));
            }
            return list;
        } catch (Exception e) {
            // Any failure, including a failed open, yields null rather than an empty list, so
            // callers must check for null.
            return null;
        } finally {
            try {
                // The cursor is closed before its database, and a null from an earlier failure is
                // absorbed by the inner catch.
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取省份下的所有城市列表
     */
    public static List<AddressBean> getCitiesInProvince(Context context, String provinceAreaId) {
        SqliteDBHelper dbHelper = null;
        // Only level-2 rows whose parent is the given province id match.
        String sql = "select * from citys where parentAreaId = ? and areaType ='2'";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            // String.valueOf turns a null id into the text "null", which matches only rows whose
            // parentAreaId holds that text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(provinceAreaId)});
            ArrayList<AddressBean> addressList = new ArrayList<>();
            while (cursor.moveToNext()) {
                AddressBean address = new AddressBean();
                address.setAREA_ID(cursor.getString(cursor.getColumnIndex("areaId")));
                address.setAREA_NAME(cursor.getString(cursor.getColumnIndex("areaName")));
                address.setAREA_LEVEL(cursor.getString(cursor.getColumnIndex("areaType")));
                address.setPARENT_AREA_ID(cursor.getString(cursor
                        .getColumnIndex("parentAreaId")));
                addressList.add(address);

            }
            //按名称去重
            mAddressSet.clear();
            //将对象添加进列表集合中
            for (int i = 0; i < addressList.size(); i++) {
                // The same name-based filtering as in getProvinceInChina applies; the set keeps
                // the earliest row for each name.
                mAddressSet.add(new AddressBean(i, addressList.get(i).getAREA_ID(), addressList.get(i)
                        .getAREA_NAME(), addressList.get(i).getAREA_LEVEL(), addressList.get(i)
                        .getPARENT_AREA_ID(), false));
            }
            List<AddressBean> list = new ArrayList<>();
            for (AddressBean addressBean : mAddressSet) {
                list.add(new AddressBean(addressBean.getIndex(), addressBean.getAREA_ID(),
                        addressBean.getAREA_NAME(), addressBean.getAREA_LEVEL(), addressBean.getPARENT_AREA_ID(), false));
            }
            return list;
        } catch (Exception e) {
            // Returns null on any exception, the same as the other area queries.
            return null;
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取所在城市下所有地区列表
     *
     * @param context Activity
     * @param areaId  城市ID
     * @return List<AddressBean>
     */
    public static List<AddressBean> getDistrictsInCity(Context context, String areaId) {
        SqliteDBHelper dbHelper = null;
        // DISTINCT first drops rows that are identical in every column; the set below then drops
        // rows that differ only outside the name.
        String sql = "select distinct * from citys where parentAreaId = ? and areaType ='3'";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            // Rows whose parentAreaId equals the city id are read; a null id binds the text
            // "null".
            cursor = db.rawQuery(sql, new String[]{String.valueOf(areaId)});
            ArrayList<AddressBean> addressList = new ArrayList<>();
            while (cursor.moveToNext()) {
                AddressBean address = new AddressBean();
                address.setAREA_ID(cursor.getString(cursor.getColumnIndex("areaId")));
                address.setAREA_NAME(cursor.getString(cursor.getColumnIndex("areaName")));
                address.setAREA_LEVEL(cursor.getString(cursor.getColumnIndex("areaType")));
                address.setPARENT_AREA_ID(cursor.getString(cursor
                        .getColumnIndex("parentAreaId")));
                addressList.add(address);

            }

            //按名称去重
            mAddressSet.clear();
            //将对象添加进列表集合中
            for (int i = 0; i < addressList.size(); i++) {
                // Refills the shared set, replacing whatever the previous area query left in it.
                mAddressSet.add(new AddressBean(i, addressList.get(i).getAREA_ID(), addressList.get(i)
                        .getAREA_NAME(), addressList.get(i).getAREA_LEVEL(), addressList.get(i)
                        .getPARENT_AREA_ID(), false));
            }
            List<AddressBean> list = new ArrayList<>();
            for (AddressBean addressBean : mAddressSet) {
                list.add(new AddressBean(addressBean.getIndex(), addressBean.getAREA_ID(),
                        addressBean.getAREA_NAME(), addressBean.getAREA_LEVEL(), addressBean.getPARENT_AREA_ID(), false));
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取所在地区下所有街道列表
     *
     * @param context Activity
     * @param areaId  地区号，parent_area_id
     * @return List<AddressBean> 地址实体类列表
     */
    public static List<AddressBean> getStreetsInDistrict(Context context, String areaId) {
        SqliteDBHelper dbHelper = null;
        // Level-4 rows under the given district are read; deleteStreets removes exactly this
        // level.
        String sql = "select * from citys where parentAreaId = ? and areaType ='4'";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(areaId)});
            ArrayList<AddressBean> addressList = new ArrayList<>();
            while (cursor.moveToNext()) {
                AddressBean address = new AddressBean();
                address.setAREA_ID(cursor.getString(cursor.getColumnIndex("areaId")));
                address.setAREA_NAME(cursor.getString(cursor.getColumnIndex("areaName")));
                address.setAREA_LEVEL(cursor.getString(cursor.getColumnIndex("areaType")));
                address.setPARENT_AREA_ID(cursor.getString(cursor
                        .getColumnIndex("parentAreaId")));
                addressList.add(address);

            }
            //按名称去重
            mAddressSet.clear();
            //将对象添加进列表集合中
            for (int i = 0; i < addressList.size(); i++) {
                // Street names repeated under one district collapse to their first row.
                mAddressSet.add(new AddressBean(i, addressList.get(i).getAREA_ID(), addressList.get(i)
                        .getAREA_NAME(), addressList.get(i).getAREA_LEVEL(), addressList.get(i)
                        .getPARENT_AREA_ID(), false));
            }
            List<AddressBean> list = new ArrayList<>();
            for (AddressBean addressBean : mAddressSet) {
                list.add(new AddressBean(addressBean.getIndex(), addressBean.getAREA_ID(),
                        addressBean.getAREA_NAME(), addressBean.getAREA_LEVEL(), addressBean.getPARENT_AREA_ID(), false));
            }
            return list;
        } catch (Exception e) {
            // Callers get null, not an empty list, when the query fails.
            return null;
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /* 民族表 ----------------------BEGIN----------------------start*/

    /**
     * 向民族表插入民族数据
     *
     * @param nations 民族列表
     */
    public static void saveNations(List<String> nations, Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        //开启事务
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Names are inserted in list order with no filtering, so a repeated string is inserted
            // again.
            for (int i = 0; i < nations.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("name", nations.get(i));
                // An empty string is passed as the null-column hack, as in the other inserts in
                // this class.
                db.insert("nations", "", values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Without setTransactionSuccessful having run, this call rolls back every name
                // inserted in this call.
                db.endTransaction();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 删除民族表中的数据
     */
    public static void deleteNations(Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        // Clears the whole nations table in one statement.
        String sql = "delete from nations";
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    public static void updateNation(String needUpdateName, String newName, Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        ContentValues values;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            values = new ContentValues();
            values.put("name", newName);
            // Every row whose name equals needUpdateName is renamed. When no row matches, nothing
            // changes and no error is reported, because the returned count is ignored.
            db.update("nations", values, "name" + "=?", new
                    String[]{needUpdateName});
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 查询民族表中的数据
     *
     * @return List<String>
     */
    public static List<String> getNations(Context context) {

        SqliteDBHelper dbHelper = null;
        // The query has no ORDER BY, so SQLite decides the order of the returned names.
        String sql = "select * from nations";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<String> nationsList = new ArrayList<>();
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Only the name column is read; other columns the table may hold are ignored.
                nationsList.add(cursor.getString(cursor.getColumnIndex("name")));
            }

            return nationsList;

        } catch (Exception e) {
            // On failure the names read before the exception are returned, so the caller gets a
            // possibly partial list instead of null.
            return nationsList;
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 向民族表添加一条数据
     *
     * @param nation String
     */
    public static void addNation(String nation, Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        //开启事务
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            // A single insert still runs inside a transaction, matching saveNations; a thrown
            // exception leaves the table unchanged.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("name", nation);
            db.insert("nations", "", values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 删除民族表中的一条数据
     */
    public static void deleteNation(String nation, Context context) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            // Deletes every row with this exact name, not just one of them.
            db.delete("nations", "name" + "=?", new String[]{nation});
        } catch (Exception e) {
        } finally {
            try {
                db.close();
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /* 民族表 ----------------------END------------------------end*/

    /*------------ 搜索历史表 ------------------BEGIN--------start  --*/

    /**
     * 向数据库插入搜索历史
     */
    public static void addSearchHis(SearchHistoryBean history, Context context, int hisNum) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        //开启事务
        Cursor cursor = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getWritableDatabase();
            // The delete and the insert share one transaction, so they commit together or not at
            // all.
            db.beginTransaction();
            //删除相同的数据
            String delSql = "delete from searchHistory where user_name = ? and app_name = ? " +
                    "and bus_name = ? and " +
                    "search_value = ?";
            // Removing the earlier row with the same user, app, bus and value keeps one row per
            // search term, and the reinserted row carries the new timestamp.
            db.execSQL(delSql, new String[]{history.getUserName(),
                    history.getAppName(), history.getBusName(),
                    history.getSearchValue()});

            ContentValues values = new ContentValues();
            values.put("user_name", history.getUserName());
            values.put("app_name", history.getAppName());
            values.put("bus_name", history.getBusName());
            // The stored timestamp is what queryAllSearchHis sorts on, so it decides how recent an
            // entry counts as.
            values.put("timestamp", history.getTimeStamp());
            values.put("search_value", history.getSearchValue());
            values.put("status", history.getStatus());
            db.insert("searchHistory", "", values);

            // This line is skipped when an exception occurs, in which case endTransaction also
            // restores the deleted row.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                db.close();
                dbHelper.close();
                // The cursor is closed last, after the database and helper.
                cursor.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 查询数据库中存放的最近10条搜索历史
     */
    public static List<SearchHistoryBean> queryAllSearchHis(Context context, SearchHistoryBean
            history) {
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        ArrayList<SearchHistoryBean> searchHisList = new ArrayList<>();
        Cursor cursor = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            // Rows for one user, app and bus are sorted newest first by timestamp, and LIMIT 0,10
            // returns at most ten of them.
            String sql = "select * from searchHistory where " +
                    "user_name = ? and app_name = ?" +
                    " and bus_name = ? " +
                    "order by timestamp desc limit 0,10";
            // A null field in history binds a null argument.
            cursor = db.rawQuery(sql, new String[]{history.getUserName(),
                    history.getAppName(), history.getBusName()});

            while (cursor.moveToNext()) {
                SearchHistoryBean search = new SearchHistoryBean();
                search.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
                search.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
                search.setBusName(cursor.getString(cursor.getColumnIndex("bus_name")));
                search.setSearchValue(cursor.getString(cursor.getColumnIndex("search_value")));
                // The timestamp is read with getInt, and status is not copied into the returned
                // beans.
                search.setTimeStamp(cursor.getInt(cursor.getColumnIndex("timestamp")));
                searchHisList.add(search);
            }

            return searchHisList;

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the entries read so far are returned instead of null.
            return searchHisList;
        } finally {
            try {
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 删除searchHistory表中特定的用户名、app名、模块名下的所有纪录
     *
     * @param history 查询条件
     */
    public static void delAllSearchHis(Context context, SearchHistoryBean history) {
        // A null filter returns before any database is opened.
        if (history == null) {
            return;
        }
        SqliteDBHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            db = dbHelper.getReadableDatabase();
            // Removes every history row for the given user, app and bus in one statement, whatever
            // the search value or timestamp.
            String sql = "delete from searchHistory where user_name = ? and app_name = ? and" +
                    " bus_name = ?";
            db.execSQL(sql, new String[]{history.getUserName(), history.getAppName(), history
                    .getBusName()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Only the database and helper were opened here, so no cursor needs closing.
                db.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /*------------ 搜索历史表 ----------------------end--------BEGIN--**/
}
