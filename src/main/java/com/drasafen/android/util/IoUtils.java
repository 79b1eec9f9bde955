/*
 * Null-tolerant helpers. isEmpty treats null like an empty collection. close skips null and
 * prints, then swallows, any IOException, so it can sit in a finally block without throwing.
 */
package com.drasafen.android.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

/**
 * IO / 集合小工具
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 关闭流，忽略关闭时的异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
