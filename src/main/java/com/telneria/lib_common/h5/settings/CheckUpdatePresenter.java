/*
 * Decides whether a newer Android build is available by reading the version and download URL from
 * the cached H5 config and comparing that version with the installed version name. checkVersion
 * only answers yes or no; showing a prompt or starting a download is up to the caller.
 * compareVersion is a public static helper that checkVersion uses for the numeric comparison.
 */
package com.telneria.lib_common.h5.settings;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.h5.base.H5BasePresenter;
import com.telneria.lib_common.h5.bean.ListKey;
import com.telneria.lib_common.h5.util.H5ConfigUtil;
import com.telneria.lib_common.utils.PackageUtils;
import com.telneria.lib_common.utils.Utils;

public class CheckUpdatePresenter extends H5BasePresenter<IBaseView> implements ICheckUpdatePresenter {
    public CheckUpdatePresenter(IBaseView iView) {
        super(iView);
    }

    /**
     * 检查版本更新
     */
    @Override
    public boolean checkVersion(boolean isShowMiddleToast) {
        ListKey listKey = H5ConfigUtil.getInstance().getmListKey();

        // A missing config or an empty version or download URL means no update can be offered, so
        // the answer is false.
        if (null == listKey || TextUtils.isEmpty(listKey.getVersonAndroid()) || TextUtils.isEmpty(listKey.getDownAndroid())) {
            return false;
        }

        String versionName = listKey.getVersonAndroid();
        String downUrl = listKey.getDownAndroid();

        if (TextUtils.isEmpty(downUrl)) {
            return false;
        }
        String localVersonCode = PackageUtils.getVersionName(Utils.getContext());
        // A leading lowercase "v" is dropped so "v1.2.3" compares as 1.2.3; an uppercase "V" is
        // kept and later makes parseInt fail, which gives false.
        String remoteVersonCode = versionName.startsWith("v") ? versionName.substring(1) : versionName;
        //非外部调用，则为首页被动更新，需要判断是否忽略更新,否则直接更新
        if (!isShowMiddleToast
                && H5ConfigUtil.getInstance().getUpdateVercode().equals(listKey.getVersonAndroid())
                && !BaseApplication.getApplication().isUpdate()
                && !BaseApplication.getApplication().isForceExit()) {
            // Passive check where the stored update version equals the raw remote version, "v"
            // included, and neither the update nor the force-exit flag is set: this version is
            // skipped without comparing.
            return false;

        } else if (compareVersion(remoteVersonCode, localVersonCode)) {
            return true;
        }
        return false;
    }


    /**
     * 比较版本号的大小,前者大则返回true,否则返回false
     *
     * @param remoteVersion 新版本
     * @param localVerson   当前版本
     * @return 新版本是否大于当前版本
     */
    public static boolean compareVersion(String remoteVersion, String localVerson) {

        // A non-numeric segment such as "1.2b" or a null localVerson throws inside this try and
        // ends as false, so a malformed version never reports an update.
        try {

            if (TextUtils.isEmpty(remoteVersion)) {
                return false;
            }

            if (localVerson.equals(remoteVersion)) {
                return false;
            }
            // split takes a regex, hence the escaped dot.
            String[] version1Array = remoteVersion.split("\\.");
            String[] version2Array = localVerson.split("\\.");
            int index = 0;
            // 获取最小长度值
            int minLen = Math.min(version1Array.length, version2Array.length);
            // diff ends as the first non-zero segment difference; segments compare as numbers, so
            // "1.2.10" against "1.2.9" stops at index 2 with diff 1 and returns true, where a
            // string compare would not.
            int diff = 0;
            // 循环判断每位的大小
            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }
            // All shared segments are equal: remote "1.2.1" against local "1.2" is newer because 3
            // > 2 segments, while remote "1.2" against local "1.2.1" is not.
            if (diff == 0) {
                // 如果位数不一致，位数多者为新版本
                return version1Array.length > version2Array.length;
            } else {
                return diff > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Left empty; checkVersion reads its data synchronously, so there is nothing to bind.
     */
    @Override
    public void bind() {

    }
}
