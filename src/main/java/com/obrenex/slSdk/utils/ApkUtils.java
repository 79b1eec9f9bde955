/*
 * Checks whether a package is installed and compares dotted version strings. compareVersion first
 * strips letters from both versions with formatVersionCode, then compares the numeric parts.
 */
package com.obrenex.slSdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkUtils {
    /**
     * Gathers the names of all installed packages (flags 0) and checks for an exact match; a null
     * list from the manager gives false.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        PackageManager pkgManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pkgManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Returns true only when version1 is strictly newer. For example, "1.2.10" vs "1.2.9" gives
     * 10-9=1, so true. An empty version1, equal strings, or any part that fails to parse as an int
     * all give false.
     */
    public static boolean compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1)) {
            return false;
        }
        if (version1.equals(version2)) {
            return false;
        }
        try {
            version1 = formatVersionCode(version1);
            version2 = formatVersionCode(version2);
            String[] a = version1.split("\\.");
            String[] b = version2.split("\\.");
            int pos = Math.min(a.length, b.length);
            int code = 0;
            for (int i = 0; i < pos; i++) {
                int aCode = Integer.parseInt(a[i]);
                int bCode = Integer.parseInt(b[i]);
                code = aCode - bCode;
                if (code != 0) {
                    break;
                }
            }
            // When all shared parts are equal, only a longer version1 wins: "1.2.1" vs "1.2" is
            // true, but "1.2" vs "1.2.0" is false.
            if (code == 0) {
                if (a.length > b.length) {
                    return true;
                }
            } else {
                if (code > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatVersionCode(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        // Removes ASCII letters only, so "v1.2.3beta" becomes "1.2.3"; other characters such as
        // '-' stay and make parsing fail.
        return version.replaceAll("[a-zA-Z]", "");
    }
}
