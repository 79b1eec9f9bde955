/*
 * Stores and returns two JSON strings, the index list data and the shop list data, in a
 * preferences file named xfete_data through SharePreferenceUtil. One lazily created instance is
 * shared, and each save overwrites the value under its key.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.SharePreferenceUtil;

public class XFeteSpUtil {

    private SharePreferenceUtil mXFeteSP;
    private static String SP_NAME_XFETE_DATA = "xfete_data";//sp名稱

    private static final String SP_KEY_INDEX_DATA_INFO = "index_data_info";
    private static final String SP_KEY_INDEX_SHOP_INFO = "index_shop_info";

    private static volatile XFeteSpUtil sInstance;

    /**
     * Double-checked locking on a volatile field: only early callers take the lock, and at most
     * one instance is built.
     */
    public static XFeteSpUtil getInstance() {
        if (sInstance == null) {
            synchronized (XFeteSpUtil.class) {
                if (sInstance == null) {
                    sInstance = new XFeteSpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Needs BaseApplication.getApplication() to be available by the first getInstance() call.
     */
    private XFeteSpUtil() {
        mXFeteSP = new SharePreferenceUtil(BaseApplication.getApplication(), SP_NAME_XFETE_DATA);
    }

    /**
     * index list data
     */
    public void saveIndexListData(String jsonData) {
        mXFeteSP.writeStringValue(SP_KEY_INDEX_DATA_INFO,jsonData);
    }

    public String getIndexListData() {
        // Returns null when nothing has been saved under this key.
        return mXFeteSP.getStringValue(SP_KEY_INDEX_DATA_INFO, null);
    }

    /**
     * shop list data
     */
    public void saveShopListData(String jsonData) {
        mXFeteSP.writeStringValue(SP_KEY_INDEX_SHOP_INFO,jsonData);
    }

    public String getShopListData() {
        return mXFeteSP.getStringValue(SP_KEY_INDEX_SHOP_INFO, null);
    }
}
