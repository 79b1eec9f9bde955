// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by a registry): only the members this app calls.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

// A functional interface: the app passes a lambda.
public interface BleWriteCallback<T> {
    void onWriteSuccess(BluetoothGattCharacteristic characteristic);
}
