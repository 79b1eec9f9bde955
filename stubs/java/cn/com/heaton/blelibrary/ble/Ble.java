// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by a registry): only the members this app calls.
package cn.com.heaton.blelibrary.ble;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteEntityCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.EntityData;

// BLE on a device without Bluetooth LE: not supported, disabled, scans stop at once, nothing connects.
public class Ble<T extends BleDevice> {

    // Error code reported when a connection is attempted without Bluetooth.
    private static final int ERROR_BLE_NOT_SUPPORTED = 2005;

    public static class Options {
        private boolean logBleExceptions;
        private boolean throwBleException;
        private boolean autoConnect;
        private boolean filterScan;
        private int connectFailedRetryCount;
        private long connectTimeout;
        private long scanPeriod;
        private UUID uuidService;
        private UUID uuidWriteCha;

        public Options setLogBleExceptions(boolean log) {
            this.logBleExceptions = log;
            return this;
        }

        public Options setThrowBleException(boolean throwException) {
            this.throwBleException = throwException;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setFilterScan(boolean filterScan) {
            this.filterScan = filterScan;
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            this.connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(long timeoutMs) {
            this.connectTimeout = timeoutMs;
            return this;
        }

        public Options setScanPeriod(long periodMs) {
            this.scanPeriod = periodMs;
            return this;
        }

        public Options setUuidService(UUID uuid) {
            this.uuidService = uuid;
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            this.uuidWriteCha = uuid;
            return this;
        }

        /**
         * Returns a fresh Ble that ignores the context and every option set above, while the real
         * library sets up its BLE handling from these options.
         */
        public <T extends BleDevice> Ble<T> create(Context context) {
            return new Ble<T>();
        }
    }

    private final Object locker = new Object();
    private final ArrayList<T> connectedDevices = new ArrayList<T>();
    private BleStatusCallback statusCallback;

    private Ble() {
    }

    public static Options options() {
        return new Options();
    }

    /**
     * Always false here, whatever the hardware, while the real library checks the device for
     * Bluetooth LE support.
     */
    public boolean isSupportBle(Context context) {
        return false;
    }

    public boolean isBleEnable() {
        return false;
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        this.statusCallback = callback;
    }

    /**
     * Reports the scan as stopped at once and finds no device, while the real library scans for
     * the configured period.
     */
    public void startScan(BleScanCallback<T> callback) {
        if (callback != null) {
            callback.onStop();
        }
    }

    public void stopScan() {
    }

    public boolean isScanning() {
        return false;
    }

    public ArrayList<T> getConnetedDevices() {
        return new ArrayList<T>(connectedDevices);
    }

    public T getBleDevice(int index) {
        return index >= 0 && index < connectedDevices.size() ? connectedDevices.get(index) : null;
    }

    public Object getLocker() {
        return locker;
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        if (callback != null) {
            callback.onConnectException(device, ERROR_BLE_NOT_SUPPORTED);
        }
    }

    public void disconnect(T device) {
    }

    public void startNotify(T device, BleNotiftCallback<T> callback) {
    }

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        return false;
    }

    public void writeEntity(EntityData entityData, BleWriteEntityCallback<T> callback) {
        if (callback != null) {
            callback.onWriteFailed();
        }
    }

    public void destory(Context context) {
        statusCallback = null;
    }
}
