/*
 * Closes a cursor only when it is non-null and still open, so it can be called from a finally
 * block without checks.
 */
package com.telneria.lib_common.h5.util;

import android.database.Cursor;

/**
 * 数据库工具
 */
public class SqlUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
