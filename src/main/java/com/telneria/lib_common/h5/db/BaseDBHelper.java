/*
 * Base for SQLite helpers that adds shortcuts for checking whether a table exists in
 * sqlite_master, running a CREATE statement and counting a table's rows, each opening the database
 * through the inherited helper.
 */
package com.telneria.lib_common.h5.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDBHelper extends SQLiteOpenHelper {

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 判断某表是否存在
     */
    public boolean isTableExits(String tableName) {
        String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{tableName});
        // moveToFirst succeeds only when a table with that exact name exists; the cursor is closed
        // on both paths.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * 创建数据表
     */
    public void createTable(String sql) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * 查询指定表的总数
     */
    public int getTableItemCount(String tableName) {
        try {
            // Any failure here, such as a missing table, is reported as 0, the same as an empty
            // table.
            long count = DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName);
            return (int) count;
        } catch (Exception e) {
        }
        return 0;
    }
}
