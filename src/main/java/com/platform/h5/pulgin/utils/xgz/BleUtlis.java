/*
 * Bridges a web page in a BridgeWebView to one Bluetooth LE device through the Ble library. The
 * page drives a fixed order of calls: initBle first, since most other methods use mBle without a
 * null check, then starBleScan, then connectBleDevice, then sendMsgToBle or sendBleFile. Scanning
 * keeps the device whose name equals connectBleName, and connecting uses the first entry of
 * mLeDevices. Every result returns to the page as a one-key JSON object through toH5Message,
 * mostly as codes "1", "2" or "3".
 */
package com.platform.h5.pulgin.utils.xgz;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.L;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteEntityCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.EntityData;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.h5.pulgin.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public  class BleUtlis {

    private String TAG = "BleUtlis";

    /**
     * Static, so the setter below writes one value shared by every instance; scan matching
     * compares device names against it exactly.
     */
    private static String connectBleName = "";

    /**
     * Stays null until initBle runs.
     */
    private Ble<BleDevice> mBle = null;
    /**
     * Reused by scanning, connecting and disconnecting; connectBleDevice and getBleConnectState
     * look only at index 0.
     */
    private ArrayList<BleDevice> mLeDevices = new ArrayList<>();
    private BridgeWebView webView;

    //fee0服务uuid
    private String ServiceUUID = "0000fee0-0000-1000-8000-00805f9b34fb";
    //fee1服务写uuid
    private String WriteUUID = "0000fee1-0000-1000-8000-00805f9b34fb";

    public BleUtlis(BridgeWebView webView){
        this.webView = webView;
    }

    //检测蓝牙连接状态和支持
    public void checkBluetoothStatus(Activity activity){
        // Requires initBle to have run first. Request code 1 below identifies the enable-Bluetooth
        // prompt's result.
        if (!mBle.isSupportBle(activity)) {
            activity.finish();
        }
        //判断是否开启蓝牙
        if (!mBle.isBleEnable()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, 1);
        }
    }

    public void destoryBle(Context context) {
        if (mBle != null) {
            mBle.destory(context);
        }
    }

    public void setConnectBleName(String name){
        this.connectBleName = name;
    }

    /**
     * The UUID strings are read only inside initBle, so both setters take effect only if called
     * before it.
     */
    public void setBleServiceUUID(String serviceUUID){
        this.ServiceUUID = serviceUUID;
    }

    public void setBleWriteUUID(String writeUUID){
        this.WriteUUID = writeUUID;
    }

    /**
     * Page messages go out on the UI thread, and only when the web view's context is an Activity.
     * Otherwise the status change is dropped. On sends {"BluetoothStatus":"1"} and off sends "2".
     */
    public void initBleStatus(){
        mBle.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusOn() {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).runOnUiThread(() -> {
                        toH5Message("BluetoothStatus", "BluetoothStatus", "1");
                    });
                }
            }

            @Override
            public void onBluetoothStatusOff() {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).runOnUiThread(() -> {
                        toH5Message("BluetoothStatus", "BluetoothStatus", "2");
                    });
                }
            }
        });
    }

    /**
     * 开始蓝牙搜索
     */
    public void starBleScan(){
        // Stopping first makes a scan that is already running start over instead of overlapping.
        mBle.stopScan();
        mBle.startScan(scanCallback);
    }

    /**
     * 停止蓝牙搜索
     */
    public void stopBleScan(){
        if (mBle.isScanning()) {
            mBle.stopScan();
        }
    }

    /**
     * 断开所有已连接设备
     */
    public void disconnectBle(){
        // Rebuilds the list from the library's connected devices, so a scanned device that never
        // connected is not disconnected. The list is emptied afterwards.
        mLeDevices = mBle.getConnetedDevices();
        for (int i = 0; i < mLeDevices.size(); i++) {
            if (mLeDevices.get(i).isConnected()) {
                mBle.disconnect(mLeDevices.get(i));
            }
        }
        mLeDevices.clear();
    }

    /**
     * 蓝牙扫描回调，找到指定名称的设备后停止扫描
     */
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {

        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            // Devices that advertise no name can never match connectBleName, so they are skipped.
            if(TextUtils.isEmpty(device.getBleName())){
                return;
            }
            // The list is rebuilt on each callback, so a match is appended to the devices already
            // connected. Stopping the scan then ends the search at the first match.
            mLeDevices = mBle.getConnetedDevices();
            synchronized (mBle.getLocker()) {
                if(connectBleName.equals(device.getBleName())){
                    mLeDevices.add(device);
                    mBle.stopScan();
                }
            }
        }

        @Override
        public void onStop() {
            // Runs when a match stops the scan or when the 60-second scan period ends. The page
            // gets the list size, e.g. {"BleScanResult":1} after a match with nothing else
            // connected, or 0 if no match.
            super.onStop();
            Map<String,Object> map = new HashMap<>();
            map.put("BleScanResult",mLeDevices.size());
            String data = new Gson().toJson(map);
            webView.callHandler( "StarBleScan",data, null);
        }
    };

    public void initBle(Context context){

        // Turns the current ServiceUUID and WriteUUID strings into UUIDs. A malformed string
        // throws IllegalArgumentException here. Registering the status callback afterwards
        // requires mBle to exist.
        mBle = Ble.options().setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(false)//设置是否自动连接
                .setFilterScan(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描) true会过滤
                .setConnectFailedRetryCount(0)//连接异常时（如蓝牙协议栈错误）,重新连接次数
                .setConnectTimeout(10 * 1000)//连接超时时间（ms）
                .setScanPeriod(60 * 1000)//扫描超时时间，这里设置为一分钟)
                .setUuidService(UUID.fromString(ServiceUUID))//设置主服务的uuid  fee0服务uuid
                .setUuidWriteCha(UUID.fromString(WriteUUID))//设置可写特征的uuid fee1服务写uuid
                .create(context.getApplicationContext());

        initBleStatus();
    }

    /**
     * 蓝牙连接回调
     */
    public BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // Transitional "connecting" updates are ignored. Only the final connected or
            // disconnected state is reported, as "1" or "2".
            if (!device.isConnectting()) {
                if(device.isConnected()){
                    toH5Message("ConnectBleDevice", "BleConnectResult", "1");
                    // Notifications are enabled only once the link is up.
                    setNotify(device);
                }else {
                    toH5Message("ConnectBleDevice", "BleConnectResult", "2");
                }
            }
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
           L.e("onConnectException",device.getBleName());
            toH5Message("ConnectBleDevice", "BleConnectResult", "2");
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            // Code "3" tells the page apart a timeout, which comes after the 10-second connect
            // timeout, from other failures.
            toH5Message("ConnectBleDevice", "BleConnectResult", "3");
        }
    };

    public void connectBleDevice(){
        // Connects to the first scanned match. If a scan found nothing, the page gets "2" with no
        // connection attempt.
        if (mLeDevices != null && mBle != null && mLeDevices.size() > 0) {
            mBle.connect(mLeDevices.get(0), connectCallback);
        } else {
            //没有扫描到设备，连接失败
            toH5Message("ConnectBleDevice", "BleConnectResult", "2");
        }
    }

    public static String getCurProcessName(Context context) {
        // Returns the name of the running process whose pid equals this one, or null if none
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 设置notify
     */
    public void setNotify(BleDevice connectedDevice){
        mBle.startNotify(connectedDevice, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).runOnUiThread(() -> {
                        // Characteristic bytes reach the page as uppercase hex, e.g. {0x0A, 0xFF}
                        // becomes "0AFF".
                        String result =  getHex(characteristic.getValue());
                        toH5Message("BleCallBack", "BleCallBackMsg", result);
                    });
                }
            }

            @Override
            public void onReady(BleDevice device) {
                Log.e(TAG, "onReady: " );
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                // "2" only means services were found. "1" comes once notification is actually
                // enabled.
                toH5Message("BleNotify", "BleNotifyState", "2");
            }

            @Override
            public void onNotifySuccess(BluetoothGatt gatt) {
                toH5Message("BleNotify", "BleNotifyState", "1");
            }
        });
    }

    /**
     * 获取蓝牙连接状态
     */
    public Integer getBleConnectState(){
       // Returns 1 only when the first device in mLeDevices is connected. An empty list, an
       // uninitialised mBle or a disconnected device all give 2.
       if(mBle != null && mLeDevices != null){
           if(mLeDevices.size() == 0){
               return 2;
           }
           if(mLeDevices.get(0).isConnected()){
               return 1;
           }
       }
        return 2;
    }

    /**
     * 16进制字符串转字节数据发送到硬件
     */
    public boolean sendMsgToBle(String str){
        // Writes to the first connected device only. The hex string becomes bytes through
        // hexStrToByteArray. The returned boolean comes straight from the library's write call,
        // and a completed write sends the page the integer 1, not a string.
        List<BleDevice> leDeviceList = mBle.getConnetedDevices();
        if(leDeviceList.size() > 0){
            return   mBle.write(leDeviceList.get(0), hexStrToByteArray(str), characteristic -> {
                toH5Message("SendMsgToBle", "BleSendResult", 1);
            });
        }
       return false;
    }

    public  BleDevice getOneBleDevice(){
        List<BleDevice> leDeviceList = mBle.getConnetedDevices();
        if(leDeviceList !=null && leDeviceList.size() > 0){
           // Reads the library's device at index 0 once a connected device is known to exist.
           return  mBle.getBleDevice(0);
        }
        return null;
    }


    /**
     * 发送文件到蓝牙
     */
    public boolean sendBleFile(String data, CallBackFunction function){
        boolean result = false;
        try {
            // The JSON must carry a "localPath" string naming the file to send. Malformed JSON, a
            // non-string path or a missing connected device makes an exception that the catch
            // turns into "false".
            Map<String, Object> paramMap = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
            byte[] fileByte = null;
            if(paramMap !=null){
                 fileByte = FileUtils.Path2Bytes((String)paramMap.get("localPath"));
            }
            BleDevice oneBleDevice = getOneBleDevice();
            EntityData entityData = new EntityData.Builder()
                    .setLastPackComplete(true)
                    .setAutoWriteMode(false) //手动模式只能在写回调中继续发送剩余数据
                    .setAddress(oneBleDevice.getBleAddress())
                    .setData(fileByte)
                    .setPackLength(20)    //分包字节长度为20
                    .setDelay(50)        //分包延迟50ms
                    .build();

            // Success or failure reaches the page only through function, as "true" or "false". The
            // method's own return value stays false.
            mBle.writeEntity(entityData, new BleWriteEntityCallback<BleDevice>() {
                @Override
                public void onWriteSuccess() {
                    function.onCallBack(String.valueOf(Boolean.TRUE));
                }

                @Override
                public void onWriteFailed() {
                    function.onCallBack(String.valueOf(Boolean.FALSE));
                }
            });
        }catch (Exception e){
            function.onCallBack(String.valueOf(Boolean.FALSE));
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] hexStrToByteArray(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() == 0) {
            return new byte[0];
        }
        // Two characters make each byte, so an odd trailing character is ignored, e.g. "0A1" gives
        // one byte, 0x0A.
        byte[] byteArray = new byte[str.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = str.substring(2 * i, 2 * i + 2);
            // Values above 0x7F wrap when cast, e.g. "FF" parses to 255 and is stored as -1.
            // Non-hex characters throw NumberFormatException.
            byteArray[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return byteArray;
    }

    public  static  String getHex(byte[] raw) {
        if (raw == null) {
            return null;
        }
        final String HEXES = "0123456789ABCDEF";
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Masking keeps each nibble in 0..15 even for negative bytes, e.g. -1 (0xFF) gives
            // indexes 15 and 15, so "FF".
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
                    HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * 发送信息到h5
     */
    public  void toH5Message(String method,String MessageKey,Object message){
        // The payload always has one key, e.g. ("BluetoothStatus", "BluetoothStatus", "1") sends
        // {"BluetoothStatus":"1"}. No reply callback is registered.
        Map<String,Object> BleCallBackMsgMap = new HashMap<>();
        BleCallBackMsgMap.put(MessageKey,message);
        String data = new Gson().toJson(BleCallBackMsgMap);
        webView.callHandler( method,data, null);
    }
}
