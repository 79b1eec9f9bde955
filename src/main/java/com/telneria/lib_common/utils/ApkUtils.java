/*
 * Static helpers for packages and version strings: one checks whether a package is installed, the
 * other two strip letters from dotted version names and compare them segment by segment.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkUtils {

    /**
     * 检查包是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Collects every installed package name and tests membership; a null package list gives
        // false.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                pName.add(pkgList.get(i).packageName);
            }
        }

        return pName.contains(packageName);

    }

    /**
     * 比较版本号
     * v1.1.1  v1.3
     */
    public static boolean compareVersion(String version1, String version2) {
        // Returns true only when version1 is strictly newer than version2; an empty version1 or
        // two identical strings give false.
        if (TextUtils.isEmpty(version1)) {
            return false;
        }
        if (version1.equals(version2)) {
            return false;
        }
        try {
            version1 = formatVersionCode(version1);
            version2 = formatVersionCode(version2);
            // Letters are stripped first so a leading "v" does not break parsing: "v1.3" becomes
            // "1.3".
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int minLength = Math.min(version1Array.length, version2Array.length);//取最小长度值

            int diff = 0;

            for (int i = 0; i < minLength; i++) {
                // Segments are compared as numbers from left to right, and the first difference
                // decides: "1.10" against "1.9" gives 10 − 9 = 1, so true.
                diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);//逐段比较数值
                if (diff != 0) {
                    break;//如果有不相等的，则跳出
                }
            }

            // When every shared segment matches, the longer version wins: "1.1.1" against "1.1" is
            // true, and "1.1" against "1.1.0" is false. A non-numeric segment, or a null version2
            // that formats to "", makes parseInt throw, which is caught and gives false.
            if (diff == 0) {
                return version1Array.length > version2Array.length;
            } else if (diff > 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatVersionCode(String versionCode) {
        if (TextUtils.isEmpty(versionCode)) {
            return "";
        }
        // Only ASCII letters are removed; characters such as '-' remain and make parseInt fail in
        // compareVersion.
        versionCode = versionCode.replaceAll("[a-zA-Z]", "");
        return versionCode;
    }
}
