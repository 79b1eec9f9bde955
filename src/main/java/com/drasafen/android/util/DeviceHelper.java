/*
 * Reports device facts that Build does not give directly: screen size in pixels, vendor ROM type
 * and version from system properties, display notches, and status bar color and icon darkness.
 * Most vendor-specific lookups go through reflection on hidden classes, fields or methods, and
 * failures are caught and turned into a default (empty string, false, zero, null or a skipped
 * step). StatusBarHelper2 resolves its reflective members once at class load and branches on which
 * ones exist. The outer class's static block caches two lowercased properties, taken from
 * build.prop before API 26 and from SystemProperties otherwise.
 */
package com.drasafen.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备判断
 *
 * 提供Build所没有的内容数据
 */
public final class DeviceHelper {

    /**
     * Reads the default display's metrics into a new DisplayMetrics and returns its height in
     * pixels; getScreenWidth below does the same and returns the width.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Every check calls getProp again and caches nothing, so each call re-reads the system
     * properties.
     */
    public final static class RomChecker {
        /**
         * 读取系统属性，失败时返回默认值
         */
        private static String getProp(String key, String defaultValue){
            // Starting from the default means any reflection failure returns defaultValue
            // unchanged; SystemProperties.get is static, so the receiver passed to invoke is
            // ignored.
            String value = defaultValue;
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                value = (String)(get.invoke(c, key, defaultValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

        /**
         * 检测设备是否MIUI系统
         */
        public static boolean isMiui(){
            // True only when the version-name property exists and is non-empty.
            return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name", ""));
        }

        public static boolean isMiuiV6OrLater(){
            // Drops the first character and parses the rest as an integer. For example "V12"
            // becomes 12 and returns true, and "V5" becomes 5 and returns false. A non-numeric
            // remainder throws NumberFormatException, which is caught and gives false.
            String value = isMiui() ? getProp("ro.miui.ui.version.name", "") : "";
            boolean isMiuiV6OrLater = false;
            if (!value.isEmpty()) {
                try {
                    int version = Integer.valueOf(value.substring(1));
                    isMiuiV6OrLater = version >= 6;
                } catch (NumberFormatException e) {
                    isMiuiV6OrLater = false;
                }
            }
            return isMiuiV6OrLater;
        }

        /**
         * 检测手机是否为华为系统
         */
        public static boolean isEmui(){
            return !TextUtils.isEmpty(getProp("ro.build.version.emui", ""));
        }

        public static boolean isEmui3(){
            // getEmuiVersion returns an empty string when the property is absent, so none of the
            // three matches hit and the result is false.
            String emuiV = getEmuiVersion();
            return emuiV.contains("EmotionUI_3.0") ||emuiV.contains("EmotionUI_3.1") || "EmotionUI 3".equals(emuiV);
        }

        /**
         * 检测是否为FlymeOS4及其以上系统
         */
        public static boolean isFlyme4() {
            // The display id is kept only if its lowercase form contains "flyme"; otherwise value
            // is empty and the method returns false.
            String value = getProp("ro.build.display.id", "").toLowerCase().contains("flyme") ? getProp("ro.build.display.id", "") : "";
            boolean isFlyme4 = false;
            if (!value.isEmpty()) {
                try {
                    // Only one character is parsed: index 9 when the id contains "os", otherwise
                    // index 6. For example "Flyme OS 4.5" gives '4' at index 9 and returns true,
                    // and "Flyme 5.1" gives '5' at index 6.
                    int version = Integer.valueOf(value.toLowerCase().contains("os") ? value.substring(9, 10) : value.substring(6, 7));
                    isFlyme4 = version >= 4;
                } catch (NumberFormatException e) {
                    isFlyme4 = false;
                }
            }
            return isFlyme4;
        }

        private static String getEmuiVersion() {
            // isEmui already reads this same property, so the property is read twice when it is
            // present.
            if (isEmui())
                return getProp("ro.build.version.emui", "");
            return "";
        }

    }

    public final static class NotchHelper {

        /**
         * 获取刘海屏信息（DisplayCutout）
         */
        public static DisplayCutout getDisplayCutout(Activity activity) {
            // Returns null below API 28, for a null activity, when there is no window, or when the
            // decor view has no root insets yet, so callers must handle null.
            if (Build.VERSION.SDK_INT >= 28 && activity != null) {//android 9.0以上开放API
                Window window = activity.getWindow();
                if (window != null) {
                    WindowInsets insets = window.getDecorView().getRootWindowInsets();
                    if (insets != null) {
                        return insets.getDisplayCutout();
                    }
                }
            }
            return null;
        }

        /**
         * 小米刘海屏手机判断
         *
         * @return 是刘海屏手机 true
         */
        public static boolean hasXiaomiNotch(Context context) {
            int ret = 0;
            // The property lookup runs only when MANUFACTURER equals this exact string. For any
            // other manufacturer, ret stays 0 and the result is false.
            if (("Xiaomi".equals(android.os.Build.MANUFACTURER))) {
                try {
                    ClassLoader cl = context.getClassLoader();
                    @SuppressWarnings("rawtypes")
                    Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                    //参数类型
                    @SuppressWarnings("rawtypes")
                    Class[] typeArgs = new Class[2];
                    typeArgs[0] = String.class;
                    typeArgs[1] = int.class;
                    Method get = SystemProperties.getMethod("getInt", typeArgs);
                    //参数
                    Object[] valueArgs = new Object[2];
                    valueArgs[0] = "ro.miui.notch";
                    valueArgs[1] = 0;
                    // Reads the property as an int with default 0. The caught checked exceptions
                    // are swallowed, ret keeps 0, and only a value of exactly 1 counts as a notch.
                    ret = (int) get.invoke(SystemProperties, valueArgs);
                } catch (NoSuchMethodException e) {

                } catch (IllegalAccessException e) {

                } catch (InvocationTargetException e) {

                } catch (ClassNotFoundException e) {

                }
            }
            return ret == 1;
        }

        /**
         * 华为刘海屏判断
         *
         * @return 是刘海屏手机 true
         */
        public static boolean hasHuaweiNotch(Context context) {
            boolean ret = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // Calls the static hasNotchInScreen on the vendor class. Any failure, including
                // the class being absent, gives false.
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                ret = false;
            }
            return ret;
        }

        /**
         * VIVO刘海屏判断
         *
         * @return 是刘海屏手机 true
         */
        public static boolean hasVivoNotch(Context context) {
            boolean ret = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class ftFeature = cl.loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                // Calls the static isFeatureSupport with a fixed flag argument. Any exception,
                // such as a missing class, gives false.
                ret = (boolean) get.invoke(ftFeature, 0x20);
            } catch (Exception e) {
                ret = false;
            }
            return ret;
        }

        /**
         * OPPO刘海屏判断
         *
         * @return 是刘海屏手机 true
         */
        public static boolean hasOppoNotch(Context context) {
            boolean ret = false;
            try {
                PackageManager pm = context.getPackageManager();
                // Uses a plain PackageManager feature query, with no reflection. An exception
                // gives false.
                ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } catch (Exception e) {
                ret = false;
            }
            return ret;
        }

        /**
         * 华为刘海尺寸
         * result[0]值为刘海宽度
         * result[1]值为刘海高度
         * @param context 上下文
         *
         */
        public static int[] getHuaweiNotchSize(Context context) {
            // Stays {0, 0} when the class or method is missing or the call throws; otherwise it is
            // replaced by the array the vendor method returns.
            int[] ret = new int[]{0, 0};
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
            }
            return ret;
        }




    }

    /**
     * Holds the status bar members resolved once in the static block. Each one may be absent (null
     * or 0), and every method picks a path from whichever ones exist.
     */
    public final static class StatusBarHelper2 {
        /**
         * Vendor Activity method taking an int color; when present, setStatusBarColor uses only
         * this and skips all other logic.
         */
        private static Method setDarkIconMethod;
        /**
         * Stays 0 if the platform field is missing, which makes the bit set and clear in
         * setSystemUiDarkIcon no-ops.
         */
        private static int systemUiDarkFlag;
        private static Method setDarkIconBoolMethod;
        private static Field statusBarColorField;

        static {
            // Each lookup has its own try, so one missing member does not stop the others from
            // being resolved.
            try {
                setDarkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
            } catch (NoSuchMethodException e) {
            }
            try {
                setDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
            } catch (NoSuchMethodException e) {
            }
            try {
                statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
            } catch (NoSuchFieldException e) {
            }
            try {
                systemUiDarkFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }

        public static void setStatusBarColor(Activity activity, int color) {
            if (setDarkIconMethod != null)
                try {
                    setDarkIconMethod.invoke(activity, Integer.valueOf(color));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            else {
                // 按权重估算颜色亮度（0~255）
                int brightness = ((color & 0xFF0000) >> 16) * 38 + ((color & 0xFF00) >> 8) * 75 + (color & 0xFF) * 15 >> 7;
                // The weights add up to 128, so the shift by 7 maps the result to 0 to 255, and
                // the sum is computed before the shift. White gives 255*128>>7 = 255. Pure red
                // gives 255*38>>7 = 75, which is not dark. Pure blue gives 255*15>>7 = 29, which
                // is dark because it is below 50.
                boolean isDarkColor = brightness < 50;
                if (statusBarColorField != null) {
                        // setDarkIcon must run before the color is written, because its API 23+
                        // window path resets the status bar color to 0. The
                        // setWindowStatusBarColor call then puts the requested color back.
                        setDarkIcon(activity, isDarkColor, isDarkColor);
                        Window window = activity.getWindow();
                        try {
                            setWindowStatusBarColor(window, color);
                            // On API 23 and above, this sets the light-status-bar flag to true
                            // whatever isDarkColor was.
                            if (Build.VERSION.SDK_INT > 22)
                                setSystemUiDarkIcon(window.getDecorView(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else {
                    // Without the statusBarColor field the color itself is never applied; only
                    // icon darkness is changed, and the window fallback is allowed.
                    setDarkIcon(activity, isDarkColor, true);
                }
            }
        }

        /**
         * Always allows the window fallback when the vendor boolean method is missing.
         */
        public static void setDarkStatusBarIcon(Activity activity, boolean dark) {
            setDarkIcon(activity, dark, true);
        }

        /**
         * Tries the vendor boolean method first. Otherwise, if useWindow is true, it uses the
         * meizuFlags field below API 23, or on API 23 and above sets the system UI flag and resets
         * the status bar color to 0. If useWindow is false and the vendor method is missing,
         * nothing happens.
         */
        private static void setDarkIcon(Activity activity, boolean dark, boolean useWindow) {
            if (setDarkIconBoolMethod != null) {
                try {
                    setDarkIconBoolMethod.invoke(activity, Boolean.valueOf(dark));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else if (useWindow) {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT < 23) {
                    setMeizuDarkIcon(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
                } else {
                    setSystemUiDarkIcon(window.getDecorView(), dark);
                    setWindowStatusBarColor(window, 0);
                }
            }
        }

        private static void setSystemUiDarkIcon(View view, boolean darkIcon) {
            int oldFlags = view.getSystemUiVisibility();
            // XOR with 0xFFFFFFFF is a bitwise NOT, so the false branch clears only the flag bit.
            // For example, with flag 0x2000 and old flags 0x2001, the result is 0x0001.
            int newFlags = darkIcon ? oldFlags | systemUiDarkFlag : oldFlags & (systemUiDarkFlag ^ 0xFFFFFFFF);
            // Calls setSystemUiVisibility only when the flags actually change.
            if (newFlags != oldFlags)
                view.setSystemUiVisibility(newFlags);
        }

        private static void setWindowStatusBarColor(Window window, int color) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (statusBarColorField != null)
                try {
                    // Writes and re-applies the layout params only when the stored color differs,
                    // because edits to lp take effect only through setAttributes.
                    if (statusBarColorField.getInt(lp) != color) {
                        statusBarColorField.set(lp, Integer.valueOf(color));
                        window.setAttributes(lp);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
        }

        /**
         * Reads the integer value of the named constant from the layout params, then sets or
         * clears that bit in meizuFlags. Returns true only when meizuFlags changed. Every
         * exception is printed and gives false.
         */
        private static boolean setMeizuDarkIcon(WindowManager.LayoutParams attr, String darkFlag, boolean icon) {
            boolean result = false;
            try {
                Field darkFlagField = attr.getClass().getDeclaredField(darkFlag);
                darkFlagField.setAccessible(true);
                int flagValue = darkFlagField.getInt(attr);
                Field iconFlagField = attr.getClass().getDeclaredField("meizuFlags");
                iconFlagField.setAccessible(true);
                int iconValue = iconFlagField.getInt(attr);
                // Uses the same set and clear bit logic as setSystemUiDarkIcon, here applied to
                // meizuFlags.
                int newIconValue = icon ? iconValue | flagValue : iconValue & (flagValue ^ 0xFFFFFFFF);
                if (iconValue != newIconValue) {
                    iconFlagField.setInt(attr, newIconValue);
                    result = true;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /**
     * Lowercased once at class load.
     */
    private static final String brand = Build.BRAND.toLowerCase();
    private static final String[] MEIZU_BRANDS = { "m9", "M9", "mx", "MX" };
    private static boolean flagInitialized = false;
    private static boolean flagValue = false;
    private static String miuiVersionName;
    private static String displayId;
    static {
        // Below API 26, build.prop is loaded into prop. A read failure is logged and prop stays
        // empty, and the stream is closed in finally whether or not the load succeeded.
        Properties prop = new Properties();
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fis = null;
            try {
                File dir = Environment.getRootDirectory();
                File file = new File(dir, "build.prop");
                fis = new FileInputStream(file);
                prop.load(fis);
            } catch (Exception e) {
                Log.e("DeviceHelper", "DeviceHelpere = " + e + ", read file error");
            } finally {
                IoUtils.close(fis);
            }
        }
        try {
            // Uses the one-argument SystemProperties.get. If this lookup fails, both cached fields
            // stay null.
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = clzSystemProperties.getDeclaredMethod("get", String.class);
            miuiVersionName = getSystemProperty(prop, getMethod, "ro.miui.ui.version.name");
            displayId = getSystemProperty(prop, getMethod, "ro.build.display.id");
        } catch (Exception e) {
            Log.e("DeviceHelper", "DeviceHelpere = " + e + ", read SystemProperties error");
        }
    }
    /**
     * A value from the file wins; SystemProperties is asked only when the file lacks the key, and
     * its failures are swallowed. The result is lowercased, and null stays null.
     */
    private static String getSystemProperty(Properties prop, Method get, String key) {
        String value = prop.getProperty(key);
        try {
            if (value == null)
                value = (String)get.invoke(null, key);
        } catch (Exception e) {
        }
        return (value != null) ? value.toLowerCase() : value;
    }
}
