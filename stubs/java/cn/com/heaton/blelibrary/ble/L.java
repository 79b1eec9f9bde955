// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by a registry): only the members this app calls.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public class L {

    public static void e(Object tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
