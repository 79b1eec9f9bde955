/*
 * Answers connectivity questions from Android system services: whether Wi-Fi, mobile or any active
 * network is connected, which radio generation the mobile link uses, which SIM operator is
 * present, the Wi-Fi MAC address, and whether a URL answers HTTP 200. getNetworkType2 drives the
 * classification by asking isWifiConnected, then isMobileConnected, then is4G, is3G and is2G in
 * turn, and getNetworkName turns its result into a label. Each system-service lookup sits in a try
 * block, so a failure yields a negative answer (false, -1, OPERATOR_OTHER or the all-zeros MAC)
 * rather than an exception. Nothing is cached; each call queries the services again.
 */
package com.beltabex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.beltabex.sdk.emun.NetworkType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SlNetworkUtil {
    /** TD-SCDMA网络类型 */
    public static final int NETWORK_TYPE_TD_SCDMA = 17;
	/** 无效的网络类型 */
    public static final int INVALID_NETWORK_TYPE = -1;
    /** Wifi代表 */
    public static final int TYPE_WIFI = 0x01;
    /** 手机网络 */
    public static final int TYPE_MOBILE = 0x00;
    /** 彩信 */
    public static final int TYPE_MOBILE_MMS = 0x02;
    /** SUPL */
    public static final int TYPE_MOBILE_SUPL = 0x03;
    /** 拔号 */
    public static final int TYPE_MOBILE_DUN = 0x04;
        /**
         * 中国移动运营商
         */
    public static final int OPERATOR_CMCC = 1;
    /**
     * 中国联通运营商
     */
    public static final int OPERATOR_UNICOM = 2;
    /**
     * 中国电信运营商
     */
    public static final int OPERATOR_TELECOM = 3;
    /**
     * 未知运营商
     */
    public static final int OPERATOR_OTHER = 4;

    /**
     * 获得连接的网络名称
     * @param context
     * @return
     */
    public static String getNetworkName(Context context) {
        // Labels follow the enum check order; NETWORK_TYPE_UNKNOWN and any other value give
        // "Unknown".
        NetworkType networkType = getNetworkType2(context);
        if (networkType == NetworkType.NETWORK_TYPE_WIFI) {
            return "Wifi";
        } else if (networkType == NetworkType.NETWORK_TYPE_4G) {
            return "4G";
        } else if (networkType == NetworkType.NETWORK_TYPE_3G) {
            return "3G";
        } else if (networkType == NetworkType.NETWORK_TYPE_2G) {
            return "2G";
        } else if (networkType == NetworkType.NETWORK_TYPE_GPRS) {
            return "GPRS";
        } else {
            return "Unknown";
        }
    }

    /**
     * 返回具体的网络类型
     * @param context
     * @return
     */
    public static NetworkType getNetworkType2(Context context) {
        NetworkType stateCode = NetworkType.NETWORK_TYPE_UNKNOWN;
        // Wi-Fi is tested first, so a device with both Wi-Fi and mobile data connected reports
        // Wi-Fi.
        if (isWifiConnected(context)) {
            //wifi
            stateCode = NetworkType.NETWORK_TYPE_WIFI;
        } else if (isMobileConnected(context)) {
            //有移动网络
            if (is4G(context)) {
                stateCode = NetworkType.NETWORK_TYPE_4G;
            } else if (is3G(context)) {
                stateCode = NetworkType.NETWORK_TYPE_3G;
            } else if (is2G(context)) {
                stateCode = NetworkType.NETWORK_TYPE_2G;
            } else {
                // Any mobile subtype not matched above, for example
                // TelephonyManager.NETWORK_TYPE_UNKNOWN (0) or NR (20), is reported as GPRS.
                stateCode = NetworkType.NETWORK_TYPE_GPRS;
            }
        }
        return stateCode;
    }


    private static boolean is4G(Context context) {
        boolean result = false;
        try {
            // Each generation check queries TelephonyManager separately, so the subtype can change
            // between is4G, is3G and is2G; a missing service or any exception counts as false.
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int netWorkType = mTelephonyManager.getNetworkType();
            // LTE is the only subtype treated as 4G.
            if (netWorkType == android.telephony.TelephonyManager.NETWORK_TYPE_LTE) { //13
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    private static boolean is3G(Context context) {
        boolean result = false;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int netWorkType = mTelephonyManager.getNetworkType();
            switch (netWorkType) {
                case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS: //3
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA: //8
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA: //9
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA: //10
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0: //5
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A: //6
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B: //12
                case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD: //14
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP: //15
                // Uses the class's own constant 17, the same value as
                // TelephonyManager.NETWORK_TYPE_TD_SCDMA.
                case NETWORK_TYPE_TD_SCDMA: //17
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    private static boolean is2G(Context context) {
        boolean result = false;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int netWorkType = mTelephonyManager.getNetworkType();
            switch (netWorkType) {
                // CDMA, EDGE, GPRS, iDEN and 1xRTT count as 2G, so a raw GPRS subtype reports 2G,
                // not the GPRS enum value.
                case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA: //4
                case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE: //2
                case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS: //1
                case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:  //11
                case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:  //7
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 获取SIM卡运营商
     *
     * @param context 上下文
     * @return 运营商
     */
    public static int getOperatorType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the SIM's MCC+MNC digits; only these four exact codes are
            // mapped, so a null, empty or other code, or any exception, ends at OPERATOR_OTHER.
            String operatorString = telephonyManager.getSimOperator();
            if (operatorString != null) {
                if (operatorString.equals("46000")
                        || operatorString.equals("46002")) {
                    // 中国移动
                    return OPERATOR_CMCC;
                } else if (operatorString.equals("46001")) {
                    // 中国联通
                    return OPERATOR_UNICOM;
                } else if (operatorString.equals("46003")) {
                    // 中国电信
                    return OPERATOR_TELECOM;
                }
            }
        } catch (Exception e) {
        }
        return OPERATOR_OTHER;
    }

    /**
     * 当前网络是否连接
     *
     * @return
     */
    public static boolean isActiveNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when no network is active, and isNetworkInfoAvailable
            // turns that into false.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return isNetworkInfoAvailable(info);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 手机网络是否连接
     *
     * @return
     */
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // TYPE_MOBILE is 0, the same value as ConnectivityManager.TYPE_MOBILE, so this asks
            // for the default mobile data network.
            NetworkInfo info = connectivityManager.getNetworkInfo(TYPE_MOBILE);
            return isNetworkInfoAvailable(info);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获得MAC地址
     */
    public static String getMacAddress2(Context context) {
        String macaddr = null;
        try {
            // A null WifiManager or connection info throws inside the try and is mapped to null,
            // then to the all-zeros string below, so callers never receive null or empty.
            macaddr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            macaddr = null;
        }
        if (TextUtils.isEmpty(macaddr)) {
            macaddr = "00:00:00:00:00:00";
        }
        return macaddr;
    }

    private static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // TYPE_WIFI is 1, matching ConnectivityManager.TYPE_WIFI.
            NetworkInfo info = connectivityManager.getNetworkInfo(TYPE_WIFI);
            return isNetworkInfoAvailable(info);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isNetworkInfoAvailable(NetworkInfo info) {
        if (null != info) {
            // Both flags are required: a network that is available but not yet connected, or
            // connected but not available, counts as down.
            if (info.isConnected() && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }


    public static int getActiveNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null and getType throws, which
            // the catch reports as INVALID_NETWORK_TYPE (-1); otherwise the value is a
            // ConnectivityManager type, such as 1 for Wi-Fi.
            return networkInfo.getType();
        } catch (Exception e) {
            return INVALID_NETWORK_TYPE;
        }
    }

    /**
     * 网络是否可用
     *
     * @param URL
     * @return
     */
    public static boolean isUrlReachable(String URL) {
        boolean bool;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(URL);
            // Opening the connection and reading the response code are blocking network I/O, so
            // this must be called off Android's main thread.
            urlConnection = (HttpURLConnection) url.openConnection();
            // The request uses HttpURLConnection defaults (GET, with same-protocol redirects
            // followed), so a 301 to a page answering 200 counts as reachable, while a 204 or 404
            // does not.
            int code = urlConnection.getResponseCode();
            Log.e("Network", ">>>>>>>>>>>>>>>> " + code + " <<<<<<<<<<<<<<<<<<");
            if (code == 200) {
                bool = true;
            } else {
                bool = false;
            }
        } catch (IOException e) {
            // A malformed URL is also an IOException and therefore yields false.
            bool = false;
        } finally {
            if (urlConnection != null) {
                // Disconnecting in finally releases the connection on both success and failure.
                urlConnection.disconnect();
            }
        }
        return bool;
    }

}
