/*
 * Defines the h5_data table and reads and writes its rows through the CommonDBHelper singleton.
 * createTables builds the full schema, and the updateDBVision methods add the columns of later
 * versions, each in its own transaction. saveFrameApps and saveH5Info append rows, deleteAll
 * clears them, and the find methods map rows back to DynamicsAppSample objects by column position.
 * For that reason the column order set here and in the migrations has to stay in step with
 * findH5Data.
 */
package com.telneria.lib_common.h5.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.bean.FrameApp;
import com.telneria.lib_common.h5.db.CommonDBHelper;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.h5.util.SqlUtils;
import com.telneria.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class H5DataTable {

    public static final String TABLE = "h5_data";
    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String IMAGEURL = "imageUrl";
    public static final String H5_URL = "h5url";
    public static final String VERSION = "version";
    public static final String H5_PACKAGE_NAME = "h5Code";
    public static final String H5_LINK = "h5DownloadUrl";
    public static final String GROUP = "h5Group";
    public static final String SHOWTYPE = "showType";
    public static final String MSGCODE = "msgCode";
    public static final String REMARK = "remark";
    public static final String JUMPTYPE = "jumpType";

    public static void createTables(SQLiteDatabase db) {
        // This column order sets the cursor indexes used in findH5Data: _id is 0, title is 1 and
        // so on up to jumpType at 11. IF NOT EXISTS makes a rerun a no-op, so the version-2
        // migration can call this on a database that already has the table.
        String create = "CREATE TABLE IF NOT EXISTS " + TABLE + " " + "("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TITLE + " TEXT,"
                + IMAGEURL + " TEXT,"
                + H5_URL + " TEXT,"
                + VERSION + " TEXT,"
                + H5_PACKAGE_NAME + " TEXT,"
                + H5_LINK + " TEXT,"
                + GROUP + " TEXT,"
                + SHOWTYPE + " TEXT,"
                + MSGCODE + " TEXT,"
                + REMARK + " TEXT,"
                + JUMPTYPE + " TEXT"
                + ")";
        db.execSQL(create);
    }

    public static void updateDBVision3(SQLiteDatabase db){
        if (null == db) return;
        try{
            db.beginTransaction();
            // If showType already exists, SQLite rejects the ALTER, the SQLException is caught,
            // and the transaction ends without being marked successful.
            db.execSQL("alter table " + TABLE + " add column " + SHOWTYPE + " TEXT");
            db.setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }


    }

    public static void updateDBVision4(SQLiteDatabase db) {
        if (db == null) return;
        try{
            db.beginTransaction();
            db.execSQL("alter table " + TABLE + " add column " + MSGCODE + " TEXT");
            db.setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    public static void updateDBVision5(SQLiteDatabase db) {
        if (db == null) return;
        try{
            db.beginTransaction();
            // Remark is added before jumpType so upgraded tables keep the same column order as
            // createTables; if the first ALTER fails, the second is skipped.
            db.execSQL("alter table " + TABLE + " add column " + REMARK + " TEXT");
            db.execSQL("alter table " + TABLE + " add column " + JUMPTYPE + " TEXT");
            db.setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    //保存获取到的所有的频帧应用
    public static void saveFrameApps(List<FrameApp> apps) {
        SQLiteDatabase database = CommonDBHelper.getInstance(Utils.getContext()).getWDB();

        // All rows go into one transaction: an exception midway rolls back every insert of this
        // call, while a row that insert rejects just returns -1 and is left out.
        database.beginTransaction();
        try {
            for (FrameApp frameApp : apps) {
                ContentValues values = new ContentValues();

                values.put(TITLE, frameApp.getName());
                values.put(IMAGEURL, frameApp.getIocUrl());
                // The stored h5url is computed from the code by H5ListUtil, not read from the
                // FrameApp.
                values.put(H5_URL, H5ListUtil.getH5Path(frameApp.getCode()));
                values.put(VERSION, frameApp.getVersion());
                values.put(H5_PACKAGE_NAME, frameApp.getCode());
                values.put(H5_LINK, frameApp.getUrl());
                values.put(GROUP,frameApp.getGroup());
                values.put(SHOWTYPE,frameApp.getShowType());
                values.put(MSGCODE,frameApp.getMsgCode());
                values.put(JUMPTYPE,frameApp.getJumpType());
                values.put(REMARK,frameApp.getRemark());
                // Rows are only appended, so saving the same code twice leaves two rows.
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    //保存H5动态的应用
    public static void saveH5Info(DynamicsAppSample sample) {
        SQLiteDatabase database = CommonDBHelper.getInstance(Utils.getContext()).getWDB();

        database.beginTransaction();
        try {
            // Only six columns are filled; group, showType, msgCode, remark and jumpType stay NULL
            // for rows saved here.
            ContentValues values = new ContentValues();

            values.put(TITLE, sample.getTitle());
            values.put(IMAGEURL, sample.getImageUrl());
            values.put(H5_URL, H5ListUtil.getH5Path(sample.getPackageName()));
            values.put(VERSION, sample.getH5Version());
            values.put(H5_PACKAGE_NAME, sample.getPackageName());
            values.put(H5_LINK, sample.getH5Link());

            database.insert(TABLE, null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static void deleteAll() {
        try {
            SQLiteDatabase database = CommonDBHelper.getInstance(Utils.getContext()).getWDB();
            // A null where-clause deletes every row but keeps the table and its schema.
            database.delete(TABLE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DynamicsAppSample> findAllH5Data() {
        return findH5Data(null, null);
    }

    public static DynamicsAppSample findH5DataByCode(String code) {
        // With no ORDER BY, SQLite decides which of several rows sharing a code comes first; no
        // match or a failed query gives null.
        List<DynamicsAppSample> list = findH5Data(" h5Code=?", new String[] {code});
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static List<DynamicsAppSample> findH5DataByGroup(String group){
        // The group is wrapped in %, so it matches as a substring: "ab" matches a stored "xaby",
        // and a % or _ inside the group also acts as a wildcard.
        return findH5Data(" h5Group like ?", new String[] {"%" + group + "%"});
    }


    private static List<DynamicsAppSample> findH5Data(String whereCause, String[] where) {
        Cursor cursor = null;
        List<DynamicsAppSample> list = new ArrayList<>();

        try {
            SQLiteDatabase database = CommonDBHelper.getInstance(Utils.getContext()).getRDB();
            // Passing null columns selects all of them in table order, which the index-based reads
            // below depend on.
            cursor = database.query(TABLE, null, whereCause, where, null, null, null);

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // Indexes 1 to 8 are title, imageUrl, h5url, version, h5Code, h5DownloadUrl,
                    // h5Group and showType, passed in that order.
                    DynamicsAppSample sample = new DynamicsAppSample(cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8));
                    sample.setMsgCode(cursor.getString(9));
                    sample.setRemark(cursor.getString(10));
                    sample.setJumpType(cursor.getString(11));
                    list.add(sample);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query returns null, while a query with no matching rows returns an empty
            // list, so callers must tell the two apart.
            list = null;
        } finally {
            SqlUtils.closeCursor(cursor);
        }
        return list;
    }
}
