/*
 * Singleton helper for the common database, whose schema lives in H5DataTable. The first
 * getInstance call builds it and opens the database at once, so Android runs onCreate for a new
 * file or onUpgrade for an older version before any caller gets the instance. onUpgrade chains the
 * migrations from the stored version up to version 5, and the opened handles are kept for
 * H5DataTable's reads and writes.
 */
package com.telneria.lib_common.h5.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.utils.LogUtil;

public class CommonDBHelper extends BaseDBHelper {
    public static final String DB_NAME = "xqc_v3_common";
    /**
     * Raising this makes Android call onUpgrade on existing installs, so a matching case must then
     * be added to the switch there.
     */
    private static final int DB_VERSION = 5;
    private static final String TAG = CommonDBHelper.class.getSimpleName();

    private static volatile CommonDBHelper mInstance = null;

    private SQLiteDatabase mWDB;
    private SQLiteDatabase mRDB;

    public SQLiteDatabase getWDB() {
        return mWDB;
    }

    public SQLiteDatabase getRDB() {
        return mRDB;
    }

    private CommonDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        openDB();
    }

    private void openDB() {
        mWDB = getWritableDatabase();
        mRDB = getReadableDatabase();
    }

    public static CommonDBHelper getInstance(Context context) {
        if (null == mInstance) {
            // Only the first call's context is used; later calls return the same instance whatever
            // they pass.
            mInstance = new CommonDBHelper(context, DB_NAME, null, DB_VERSION);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.e(TAG, "onUpgrade oldVersion = " + oldVersion + "  newVersion = " + newVersion);
        LogUtil.e(TAG, "Current Thread ： " + Thread.currentThread().getName());
        // Each step falls through so every later migration is applied as well
        switch (oldVersion) {
            case 1:
                // From version 1, createTables runs first; if it builds the table, the table
                // already has every column, so each later ALTER TABLE step fails on a duplicate
                // column and is caught in H5DataTable.
                updateVersion2(db);
            case 2:
                updateVersion3(db);
            // Example: a database at version 3 runs only updateVersion4 and then updateVersion5,
            // adding msgCode, then remark and jumpType.
            case 3:
                updateVersion4(db);
            case 4:
                updateVersion5(db);
            default:
                break;
        }
    }

    private void createTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            LogUtil.e(TAG, "表被创建了");
            H5DataTable.createTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void updateVersion5(SQLiteDatabase db)
    {
        H5DataTable.updateDBVision5(db);
    }
    private void updateVersion4(SQLiteDatabase db) {
        H5DataTable.updateDBVision4(db);
    }

    private void updateVersion2(SQLiteDatabase db){
        H5DataTable.createTables(db);
    }

    private void updateVersion3(SQLiteDatabase db){
        H5DataTable.updateDBVision3(db);
    }
}
