// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by a registry): only the members this app calls.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onConnectTimeOut(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }
}
