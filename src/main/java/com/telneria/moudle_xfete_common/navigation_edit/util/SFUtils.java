/*
 * Saves the navigation lists for the "more" screen and the bottom bar as Gson JSON in a private
 * SharedPreferences file, and reads them back into NavigationBean lists. It then sets the select,
 * hide and lock tags on those beans for display. The save methods write a full list and a selected
 * list under paired keys. getJsonString followed by decodeListJson or decodeDefaultJson reads them
 * back. The decode methods change the beans they are given rather than copies, and the bottom
 * selection is laid out in the five fixed slots that initBottomSelList builds.
 */
package com.telneria.moudle_xfete_common.navigation_edit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telneria.moudle_xfete_common.R;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem.NavigationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SFUtils {

    /**
     * The constructor opens this file with MODE_PRIVATE, and every key below is stored in it.
     */
    public static final String SP_FILE = "xfete_ngc_sp";

    /**
     * Keys come in pairs per screen: the ALL_ key holds the JSON of the full list and the SEL_ key
     * holds the selected subset.
     */
    public static final String SEL_DATA_MORE = "selDataMore";

    public static final String SEL_DATA_BOTTOM = "selDataBottom";

    public static final String ALL_DATA_MORE = "allDataMore";

    public static final String ALL_DATA_BOTTOM = "allDataBottom";

    /**
     * Kept only for the resource lookup in getDefaultForBottom; sp is opened once and reused by
     * every read and write.
     */
    private Context context;
    private SharedPreferences sp = null;

    public SFUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_FILE,
                Context.MODE_PRIVATE);
    }

    public String getDefaultForBottom(){
        return context.getResources().getString(R.string.xfete_common_ngc_bottom_default);
    }

    /**
     * Writes nothing unless both lists are non-null, so one key of the pair is never stored
     * without the other. An empty list is stored as the JSON text [].
     */
    public void saveDataMore(List<NavigationBean> allList, List<NavigationBean> selList) {
        if (allList == null) {
            return;
        }
        if (selList == null) {
            return;
        }
        Gson gson = new Gson();
        String allData = gson.toJson(allList);
        sp.edit().putString(ALL_DATA_MORE, allData).apply();

        String selData = gson.toJson(selList);
        sp.edit().putString(SEL_DATA_MORE, selData).apply();

    }

    /**
     * Same contract as saveDataMore, but it writes the two bottom-bar keys.
     */
    public void saveDataBottom(List<NavigationBean> allList, List<NavigationBean> selList) {
        if (allList == null) {
            return;
        }
        if (selList == null) {
            return;
        }
        Gson gson = new Gson();
        String allData = gson.toJson(allList);
        sp.edit().putString(ALL_DATA_BOTTOM, allData).apply();

        String selData = gson.toJson(selList);
        sp.edit().putString(SEL_DATA_BOTTOM, selData).apply();

    }

    /**
     * Writes the whole response object under ALL_DATA_BOTTOM, the key saveDataBottom also uses, so
     * whichever runs last decides what that key holds. decodeDefaultJson reads this shape back.
     */
    public void saveDataXXX(NGCResponseItem ngcResponseItem){
        Gson gson = new Gson();
        String allData = gson.toJson(ngcResponseItem);
        sp.edit().putString(ALL_DATA_BOTTOM,allData).apply();
    }

    /**
     * A key that was never written gives an empty string, not null, so the null check in the
     * decode methods does not catch it.
     */
    public String getJsonString(String key) {
        return sp.getString(key, "");
    }

    /**
     * Returns null for null input, and also when Gson throws on malformed JSON, because the
     * exception is only printed. Callers must handle null.
     */
    public List<NavigationBean> decodeListJson(String json) {
        if (json == null) {
            return null;
        }
        List<NavigationBean> list = null;
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // NavigationBean objects instead of generic maps.
            list = gson.fromJson(json, new TypeToken<List<NavigationBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Same null-on-failure contract as decodeListJson, but for a single NGCResponseItem.
     */
    public NGCResponseItem decodeDefaultJson(String json){
        if (json == null) {
            return null;
        }
        NGCResponseItem item = null;
        Gson gson = new Gson();
        try {
            item = gson.fromJson(json, new TypeToken<NGCResponseItem>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }


    /**
     * 二级界面点击的时候显示效果，对比两个list的applicationId相同，状态变为select(已选择)
     */
    public List<NavigationBean> decodeAllListMore(List<NavigationBean> allList, List<NavigationBean> selList) {
        // If either list is null the result is null, even when allList on its own is valid.
        if (allList == null) {
            return null;
        }
        if (selList == null) {
            return null;
        }
        // Marks each entry of allList as selected when its applicationId matches any entry of selList.
        // Unmatched entries keep their existing tag. allList is modified and returned. Every
        // applicationId in selList must be non-null.
        for (NavigationBean selBean : selList) {
            for (NavigationBean allBean : allList) {
                if (selBean.getApplicationId().equals(allBean.getApplicationId())) {
                    allBean.setSelectTag("select");
                }
            }
        }
        return allList;
    }

    /**
     * 默认效果的显示，首页和我的固定在首尾，其余的依次填入中间三个位置，状态是select(已选择)
     */
    public List<NavigationBean> decodeSelectListBottom(List<NavigationBean> list) {
        if (list == null) {
            return null;
        }
        // Copies only the list structure; the beans are shared, so the tag changes below also show
        // up in the caller's list.
        List<NavigationBean> tempSrc = new ArrayList<>(list);
        // Five placeholder slots; any slot left unfilled keeps its placeholder bean.
        List<NavigationBean> tempDest = initBottomSelList();
        List<NavigationBean> result = new ArrayList<>();

        // Home goes to slot 0 and Me to slot 4, and if either appears twice the later one wins.
        // All other entries keep their order in result.
        for (int i = 0; i < tempSrc.size(); i++) {
            if ("FT_Home".equals(tempSrc.get(i).getApplicationUrl())) {
                tempSrc.get(i).setHideTag("unhide");
                tempSrc.get(i).setLockTag("lock");
                tempSrc.get(i).setSelectTag("select");
                tempDest.set(0, tempSrc.get(i));
            }else if("FT_Me".equals(tempSrc.get(i).getApplicationUrl())){
                tempSrc.get(i).setHideTag("unhide");
                tempSrc.get(i).setLockTag("lock");
                tempSrc.get(i).setSelectTag("select");
                tempDest.set(4, tempSrc.get(i));
            } else {
                result.add(tempSrc.get(i));
            }
        }
        // i walks slots 1 to 3 while m walks result, so only the first three other entries are
        // placed. Example: for Home, A, B, C, D, E, Me the slots become [Home, A, B, C, Me], and D
        // and E are left out of the returned list.
        for (int i = 1, m = 0; m < result.size() && i < 4; m++, i++) {

            // Entries carrying the same URL string that initBottomSelList gives its placeholders
            // are forced visible. Other entries take hide or unhide from isHide().
            if (!"DEFAULT_XFETE_-10025".equals(result.get(m).getApplicationUrl())) {
                if (result.get(m).isHide()) {
                    result.get(m).setHideTag("hide");
                } else {
                    result.get(m).setHideTag("unhide");
                }
            } else {
                result.get(m).setHideTag("unhide");
            }
            // Middle slots are always unlocked, unlike slots 0 and 4.
            result.get(m).setLockTag("unlock");
            result.get(m).setSelectTag("select");
            tempDest.set(i,result.get(m));
        }

        return tempDest;
    }

    /**
     * 点击二级界面，默认效果显示
     */
    public List<NavigationBean> decodeSelectListMore(List<NavigationBean> list) {
        // Tags and returns the same list object; an empty list comes back unchanged.
        if (list == null) {
            return null;
        }
        for (NavigationBean bean : list) {
            bean.setSelectTag("select");
        }
        return list;
    }


    /**
     * Slots 0 and 4 are visible and locked, with no URL or select tag set. Slots 1 to 3 are
     * hidden, selected and carry the placeholder URL. Any tag not set here keeps NavigationBean's
     * default.
     */
    private List<NavigationBean> initBottomSelList() {
        List<NavigationBean> mainData = new ArrayList<>();
        NavigationBean nav1 = new NavigationBean();
        NavigationBean nav2 = new NavigationBean();
        NavigationBean nav3 = new NavigationBean();
        NavigationBean nav4 = new NavigationBean();
        NavigationBean nav5 = new NavigationBean();

        mainData.add(nav1);
        mainData.add(nav2);
        mainData.add(nav3);
        mainData.add(nav4);
        mainData.add(nav5);

        mainData.get(0).setHideTag("unhide");
        mainData.get(0).setLockTag("lock");

        mainData.get(1).setHideTag("hide");
        mainData.get(1).setSelectTag("select");
        mainData.get(1).setApplicationUrl("DEFAULT_XFETE_-10025");

        mainData.get(2).setHideTag("hide");
        mainData.get(2).setSelectTag("select");
        mainData.get(2).setApplicationUrl("DEFAULT_XFETE_-10025");

        mainData.get(3).setHideTag("hide");
        mainData.get(3).setSelectTag("select");
        mainData.get(3).setApplicationUrl("DEFAULT_XFETE_-10025");

        mainData.get(4).setHideTag("unhide");
        mainData.get(4).setLockTag("lock");

        return mainData;
    }

    /**
     * 对比两个list的applicationUrl相同，状态变为select(已选择)，首页和我的固定显示并锁定
     */
    public List<NavigationBean> decodeAllListBottom(List<NavigationBean> allList, List<NavigationBean> selList) {
        if (allList == null) {
            return null;
        }
        if (selList == null) {
            return null;
        }
        // Matches by applicationUrl rather than applicationId. Home and Me are shown and locked in
        // allList only when selList is non-empty, because that step runs inside the outer loop. Every
        // applicationUrl in selList must be non-null.
        for (NavigationBean selBean : selList) {
            for (NavigationBean allBean : allList) {
                if (selBean.getApplicationUrl().equals(allBean.getApplicationUrl())) {
                    allBean.setSelectTag("select");
                }
                // Runs for every pair, so Home and Me are re-tagged once per selList entry;
                // repeating it gives the same result.
                if ("FT_Home".equals(allBean.getApplicationUrl())) {
                    allBean.setHideTag("unhide");
                    allBean.setLockTag("lock");
                }
                if ("FT_Me".equals(allBean.getApplicationUrl())) {
                    allBean.setHideTag("unhide");
                    allBean.setLockTag("lock");
                }
            }

        }
        return allList;
    }

    /**
     * Counts the entries whose isHide() is false; a null or empty list gives 0.
     */
    public int calBottomSize(List<NavigationBean> list) {
        if (list == null) {
            return 0;
        }
        int size = 0;
        for (NavigationBean bean : list) {
            if (!bean.isHide()) {
                size++;
            }
        }
        return size;
    }
}
