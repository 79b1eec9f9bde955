/*
 * Keeps up to ten recent search strings as JSON in a private shared-preferences file and returns
 * them newest first. The stored list is oldest first; getHistory and addHistory reverse it only in
 * memory, after reading or writing. cleanHistory overwrites the stored value with an empty string.
 */
package com.telneria.xfete.module_search.model;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XFeteSearchHistoryUtil {
    private final String SP_FILE_NAME = "xfete_search_history_sp";
    private final String SP_KEY_HISTORY = "xfete_search_history";
    private SharePreferenceUtil mSharePreference;

    public XFeteSearchHistoryUtil() {
        mSharePreference = new SharePreferenceUtil(BaseApplication.getApplication().getApplicationContext(), SP_FILE_NAME);
    }

    public List<String> getHistory() {
        String histroy = mSharePreference.getStringValue(SP_KEY_HISTORY);
        List<String> list;
        try {
            // When the stored value is empty or unparsable, fromJson either gives null or throws,
            // and in both cases the catch returns an empty list.
            XFeteSearchHistoryItem data = new Gson().fromJson(histroy, XFeteSearchHistoryItem.class);
            Collections.reverse(data.getData());
            return data.getData();
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;

    }

    public List<String> addHistory(String content) {
        String historyJson = mSharePreference.getStringValue(SP_KEY_HISTORY);
        XFeteSearchHistoryItem historyItem;
        try {
            if (!TextUtils.isEmpty(historyJson)) {
                historyItem = new Gson().fromJson(historyJson, XFeteSearchHistoryItem.class);
            } else {
                historyItem = new XFeteSearchHistoryItem();
            }

            // Drops the oldest entry once ten are stored, before the duplicate check, so the list
            // holds at most ten after the add.
            if (historyItem.getData().size() > 9) {
                historyItem.getData().remove(0);
            }

            // A repeated search is moved to the end instead of being stored twice: [a,b,c] plus b
            // becomes [a,c,b] and is returned as [b,c,a].
            if (historyItem.getData().contains(content)) {
                historyItem.getData().remove(content);
            }
            historyItem.getData().add(content);
            // Written before reversing, so the stored order stays oldest first.
            mSharePreference.writeStringValue(SP_KEY_HISTORY, new Gson().toJson(historyItem));
            Collections.reverse(historyItem.getData());
            return historyItem.getData();

        } catch (Exception e) {
            mSharePreference.writeStringValue(SP_KEY_HISTORY,"");
            addHistory(content);
            e.printStackTrace();
            return null;
        }
    }

    public void cleanHistory() {
        mSharePreference.writeStringValue(SP_KEY_HISTORY,"");
    }

    public void xxxx() {}

}
