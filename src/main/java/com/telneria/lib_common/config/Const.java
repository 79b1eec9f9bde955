/*
 * Holds app-wide constants and helpers that build storage paths and H5 page URLs. VERSION and the
 * memory cache size are computed once at class load, so Utils.getContext() must already work
 * before Const is first used. getDownloadPath picks and creates the download folder. The module,
 * zip and native-file helpers append to a download path the caller passes in, and getSDFile chains
 * them into a file URL.
 */
package com.telneria.lib_common.config;

import android.content.Context;
import android.os.Environment;

import com.telneria.lib_common.h5.util.FileCopeUtil;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.PackageUtils;
import com.telneria.lib_common.utils.StorageUtil;
import com.telneria.lib_common.utils.Utils;

import java.io.File;

public class Const {

    public final static String PLATFORM = "1";

    //H5的数据类型, 表示支付，分享等
    public static final int H5_DATATYPE_CONTROL = 1;

    //钱包银行ID及账户类型（银联）
    public final static String WALLET_BANK_ID = "CUP";
    public final static String WALLET_ACCOUNT_TYPE = "WALLET_CUP";

    //当前网络状态
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Computed once at class load by appending _r2 to the installed version name.
     */
    public final static String VERSION = PackageUtils.getVersionName(Utils.getContext())
            + "_r2";

    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit, so a 268435456-byte limit gives 67108864 bytes.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * 将磁盘缓存上限设置为40M
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    /**
     * A mutable global flag that starts as false and is shared by every caller.
     */
    public static Boolean isToPay = false;
    // <百度鹰眼服务（轨迹服务）ID>
    public static final long BAIDU_TRACE_SERVICE_ID = 157770;

    // 签名密钥
    private static final String SECRET_KEY_TEST = "YOUR_SECRET_KEY_TEST";
    private static final String SECRET_KEY_PRO = "YOUR_SECRET_KEY_PRO";

    /**
     * Returns the production key only for the two package names listed and the test key for any
     * other; the literal-first equals yields false instead of throwing when the name is null.
     */
    public static String getSecretKey() {

        String packageName = Utils.getContext().getPackageName();
        if ("com.telneria.xxp".equals(packageName) || "com.telneria.xxp.bata".equals(packageName)) {
            return SECRET_KEY_PRO;
        } else {
            return SECRET_KEY_TEST;
        }
    }
    /**
     * 测试页面的地址
     */
    public static String getTestH5Path(String input) {
        // Joins the asset prefix, the local www name, input and the index page name without adding
        // separators, so input must carry any slashes it needs.
        return "file:///android_asset/"
                + H5ListUtil.getLocalWww() + input + H5ListUtil.getIndexHtml(true);
    }


    public static final String DOWNLOAD_FOLDER_NAME = "Download";


    public static String getDownloadFilePath() {
        // Unlike getDownloadPath, this only builds the path and never creates the folder.
        return Environment.getExternalStorageDirectory()
                + File.separator + "xqc" + File.separator + DOWNLOAD_FOLDER_NAME;
    }

    public static String getDownloadPath() {
        return getDownloadPath(Utils.getContext());
    }

    /**
     * 获取H5模块等的下载文件夹
     */
    public static String getDownloadPath(Context context) {
        String savePath;
        try {
            File extFile;
            if (StorageUtil.isSDCardPresent()) {
                extFile = context.getExternalFilesDir(null);
            } else {
                extFile = context.getFilesDir();
            }

            // getExternalFilesDir can return null when shared storage is unavailable, so this also
            // covers a card that is reported present but cannot be used.
            if (extFile == null) {    //SD卡未挂载
                extFile = context.getFilesDir();
            }
            File downloadFile = new File(extFile, DOWNLOAD_FOLDER_NAME);
            if (!downloadFile.exists()) {
                downloadFile.mkdirs();
            }

            savePath = downloadFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls back to this fixed path, which is returned without being created.
            savePath = "/sdcard/" + DOWNLOAD_FOLDER_NAME;
        }
        return savePath;
    }

    public static String getModulePath(String downloadPath, String moduleName) {
        return downloadPath + FileCopeUtil.obtainSeparator(H5ListUtil.getLocalWww()) + moduleName;
    }

    /**
     * 获取模块zip文件路径
     */
    public static String getModuleZipPath(String downloadPath, String moduleName, String version) {
        // Follows the same pattern as getModulePath but is keyed on the module name, so version 3
        // gives a path ending in _3.zip.
        return downloadPath + FileCopeUtil.obtainSeparator(moduleName)
                + "_" + version + ".zip";
    }

    /**
     * 获取模块原生库文件路径
     */
    public static String getModuleNatviePath(String downloadPath, String moduleName, String version) {
        // Differs from the zip path only in the .apk extension.
        return downloadPath + FileCopeUtil.obtainSeparator(moduleName)
                + "_" + version + ".apk";
    }


    /**
     * 获取SD卡上H5模块下载完毕后的页面文件路径
     */
    public static String getSDFile(Context context, String module) {
        return "file://" + getModulePath(getDownloadPath(context), module) +
                H5ListUtil.getIndexHtml(true);
    }

    /**
     * Values do not always match constant names; for example, SP_KEY_APP_FIRST_GUIDE holds
     * fristGuide, so trace uses by value.
     */
    public static class SPKey {

        public static final String SP_KEY_ACCOUNT_USERNAME = "account";

        //app版本更新
        public static final String SP_KEY_APP_UPDATE_VERCODE = "update_vercode";
        //首次引导页
        public static final String SP_KEY_APP_FIRST_GUIDE = "fristGuide";
        //首次引导打车
        public static final String SP_KEY_APP_FIRST_USERCAR = "fristUsecar_1";

        public static final String SP_KEY_DATA_TOKEN = "DATA_TOKEN";
        //存放上次登录账号
        public static final String SP_KEY_LAST_LOGINNAME = "SP_KEY_LAST_LOGINNAME";

        public static final String SP_KEY_DATA_BALANCE_SHOW = "SP_KEY_DATA_BALANCE_SHOW";
        public static final String SP_KEY_DATA_ACCOUNT_AMOUNTS_SHOW = "SP_KEY_DATA_ACCOUNT_AMOUNTS_SHOW";
        public static final String SP_KEY_DATA_MAIN_MAIN_USERINFO_GUIDE_SHOW = "SP_KEY_DATA_MAIN_MAIN_USERINFO_GUIDE_SHOW";
        public static final String SP_KEY_DATA_MAIN_USERINFO_COMPANY_GUIDE_SHOW = "SP_KEY_DATA_MAIN_USERINFO_COMPANY_GUIDE_SHOW";
        public static final String SP_KEY_DATA_MAIN_COMPANY_GUIDE_SHOW = "SP_KEY_DATA_MAIN_COMPANY_GUIDE_SHOW";

        //美秀昔昔责任人
        public static final String SP_RESPONSIBILITY_MEIXIUXIXU = "responsibility_meixiuxixu";
        //抽奖责任人
        public static final String SP_RESPONSIBILITY_LOTTERY = "responsibility_lottery";

    }

    public static class businessType {
        public static final String DEPOSITION = "DEPOSITION"; //存款
        public static final String WITHDRAWAL = "WITHDRAWAL"; //取款
        public static final String TRANSFER = "TRANSFER";     //转账
        public static final String REMIT = "REMIT";           //汇款
        public static final String CONSUME = "CONSUME";       //消费
    }

    /**
     * 活动直播type
     */
    public static class liveType {
        public static final String MEITUAN = "meituan"; //美团直播
    }
}
