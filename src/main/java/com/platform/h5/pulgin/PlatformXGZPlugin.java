/*
 * Exposes a Bluetooth LE device and a custom camera screen to an H5 page through named
 * BridgeWebView handlers. The constructor wraps the web view weakly and calls initDataMsg, which
 * creates a BleUtlis bound to the web view, initialises it with the context, then calls init to
 * register every handler. Most handlers parse the JSON sent by the page and forward to the shared
 * bleutils instance. Results go back to the page through bleutils or through page-side handler
 * calls, not through the JS callback. The camera handler only launches CameraActivity; the host
 * Activity receives its result.
 */
package com.platform.h5.pulgin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.platform.h5.pulgin.ui.CameraActivity;
import com.platform.h5.pulgin.utils.xgz.BleUtlis;
import com.platform.h5.pulgin.utils.xgz.Config;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙模块
 */
public class PlatformXGZPlugin {

    private String TAG = "";

    private Context context;
    /**
     * Weak, so this plugin does not keep the web view from being collected.
     */
    private WeakReference<BridgeWebView> webViewWeakReference;
    /**
     * Shared by every handler; each handler except GetBleConnectState checks it for null before
     * use.
     */
    public BleUtlis bleutils;

    public PlatformXGZPlugin(Context context, BridgeWebView bridgeWebView) {
        this.context = context;
        webViewWeakReference = new WeakReference<>(bridgeWebView);
        //初始化数据
        initDataMsg(webViewWeakReference);
    }


    /*******************************************************************************************************************
     * 注册交互的方法handler
     *******************************************************************************************************************/

    /**
     * 初始化蓝牙服务并注册Handler
     * @param webViewWeakReference
     */
    public void initDataMsg(WeakReference<BridgeWebView> webViewWeakReference) {
        // Only the reference object is checked here; BleUtlis is created with whatever get()
        // returns.
        if (webViewWeakReference != null) {
            BridgeWebView bridgeWebView = webViewWeakReference.get();
            //1.初始化机具蓝牙服务
            bleutils = new BleUtlis(bridgeWebView);
            // Bluetooth is initialised before any handler exists, so page calls cannot reach an
            // uninitialised bleutils.
            bleutils.initBle(context);
            //2.注册Handler
            init(bridgeWebView);
        }

    }

    /**
     * 注册方法
     * @param newWeb
     */
    public void init(BridgeWebView newWeb) {
        // Each call registers one handler name; the page must send the matching exact name, and
        // case differs between them, e.g. "setBleWriteUUID" versus "SetBleServiceUUID".
        setConnectBleName(newWeb);//设置连接的蓝牙名称->用于搜索当前ble
        starBleScan(newWeb); //开始扫描ble设备
        connectBleDevice(newWeb);//连接Ble设备
        sendMsgToBle(newWeb);//发送消息到Ble
        getBleConnectState(newWeb);//获取连接Ble的结果返回到H5
        starXgzCamera(newWeb); //拍照
        stopBleScan(newWeb); //停止扫描
        disconnectBle(newWeb);//断开Ble连接
        openBleSwitch(newWeb); //开启Ble开关
        updateBleFirm(newWeb); //发送Ble文件
        setBleServiceUUID(newWeb); //设置Ble服务UUID(用于固定连接Ble使用服务)
        setBleWriteUUID(newWeb); //设置Ble写入UUID（用于固定发送数据使用的UUID）

    }

    /**
     * 发送Ble文件数据 用于升级
     *
     * @param newWeb
     */
    private void updateBleFirm(BridgeWebView newWeb) {
        // The raw data string and the JS callback go to bleutils unchanged, so any reply comes
        // from bleutils.
        newWeb.registerHandler("sendBleFile", (data, function) -> {
            if (bleutils != null) {
                bleutils.sendBleFile(data,function);
            }
        });

    }

    /**
     * 设置开启蓝牙开关
     *
     * @param newWeb
     */
    private void openBleSwitch(BridgeWebView newWeb) {
        newWeb.registerHandler("OpenBleSwitch", (data, function) -> {
            if (bleutils != null) {
                // Requires context to be an Activity, because of the cast.
                bleutils.checkBluetoothStatus((Activity) context);
            }
        });

    }

    /**
     * 1.设置连接的蓝牙名称->用于搜索当前ble
     * data = { method: "SetConnectBleName", data: {ConnectBleName : "iMPOS-345678"} };
     */
    public void setConnectBleName(BridgeWebView newWeb) {
        newWeb.registerHandler("SetConnectBleName", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A missing ConnectBleName key throws JSONException, which is printed, and the
                // stored name stays as it was.
                String ConnectBleName = jsonObject.getString("ConnectBleName");
                if (ConnectBleName != null) {
                    if (bleutils != null) {
                        bleutils.setConnectBleName(ConnectBleName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 2 . 设置Ble服务UUID
     * 参数:服务UUID
     *  data = {method: "SetBleServiceUUID", data: {BleServiceUUID: "0000FFF0-0000-1000-8000-00805F9B34FB"}};
     * @param newWeb
     */
    public void setBleServiceUUID(BridgeWebView newWeb) {
        newWeb.registerHandler("SetBleServiceUUID", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String BleServiceUUID = jsonObject.getString("BleServiceUUID");
                if (BleServiceUUID != null) {
                    if (bleutils != null) {
                        // Hands bleutils the full JSON text; the parsed field only gates the call,
                        // e.g. {"BleServiceUUID":"..."} is forwarded whole.
                        bleutils.setBleServiceUUID(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 3.设置 Ble连接后 写入的UUID
     * 参数:写入的UUID
     * data = {method: "setBleWriteUUID", data: {BleWriteUUID: "0000fff2-0000-1000-8000-00805F9B34FB"}};
     */
    public void setBleWriteUUID(BridgeWebView newWeb) {
        newWeb.registerHandler("setBleWriteUUID", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String BleWriteUUID = jsonObject.getString("BleWriteUUID");
                if (BleWriteUUID != null) {
                    if (bleutils != null) {
                        // Also forwards the full JSON text rather than the extracted value.
                        bleutils.setBleWriteUUID(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 4.开始扫描 Ble设备
     * data = {method: "StarBleScan"}；
     * @param newWeb
     */
    public void starBleScan(BridgeWebView newWeb) {
        // Takes no parameters; the page data and callback are ignored.
        newWeb.registerHandler("StarBleScan", (data, function) -> {
            if (bleutils != null) {
                bleutils.starBleScan();

            }
        });
    }

    /**
     * 5.停止扫描
     * data = {method: "StopBleScan"}；
     * @param newWeb
     */
    public void stopBleScan(BridgeWebView newWeb) {
        // Takes no parameters; the page data and callback are ignored.
        newWeb.registerHandler("StopBleScan", (data, function) -> {
            if (bleutils != null) {
                bleutils.stopBleScan();

            }
        });
    }

    /**
     * 6.断开Ble设备连接
     * data = {method: "DisconnectBle"}；
     *
     * @param newWeb
     */
    public void disconnectBle(BridgeWebView newWeb) {
        // Takes no parameters; the page data and callback are ignored.
        newWeb.registerHandler("DisconnectBle", (data, function) -> {
            if (bleutils != null) {
                bleutils.disconnectBle();

            }

        });
    }

    /**
     * 连接蓝牙设备
     * 调用例子：
     * data = {method: "ConnectBleDevice"}；
     */
    public void connectBleDevice(BridgeWebView newWeb) {
        // Takes no parameters; connection targets come from settings already passed through the
        // SetConnectBleName and UUID handlers.
        newWeb.registerHandler("ConnectBleDevice", (data,function) -> {
            if (bleutils != null) {
                bleutils.connectBleDevice();

            }
        });
    }

    /**
     * 7.发送消息到Ble
     * 调用例子：
     * data = JSON.stringify( {method: "SendMsgToBle",data:{BleOrder: "0000"}} )；
     *
     * @param newWeb
     */
    public void sendMsgToBle(BridgeWebView newWeb) {
        newWeb.registerHandler("SendMsgToBle", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only the BleOrder string is forwarded; e.g. {"BleOrder":"0000"} sends "0000",
                // and a missing key sends nothing.
                String bleOrder = jsonObject.getString("BleOrder");
                if (bleOrder != null) {
                    if (bleutils != null) {
                        bleutils.sendMsgToBle(bleOrder);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 8.获取连接Ble的结果返回到H5
     *
     * @param newWeb
     */
    public void getBleConnectState(BridgeWebView newWeb) {
        newWeb.registerHandler("GetBleConnectState", (data, function) -> {

            //获取连接的状态结果
            Map<String, Object> map = new HashMap<>();
            // The state is wrapped as {"BleConnectState": value} and serialised with Gson.
            map.put("BleConnectState", bleutils.getBleConnectState());
            //结果回调H5界面
            newWeb.callHandler("BleConnectState", new Gson().toJson(map), null);
        });
    }

    /**
     * 9.自定义拍照框
     * 调用例子：
     * data=JSON.stringify({method:"StarXgzCamera",data:{mode:1,surplusFre:3}})；
     */
    public void starXgzCamera(BridgeWebView newWeb) {
        // Both mode and surplusFre must be present integers; a missing key, e.g. {"mode":1},
        // throws JSONException, and no screen opens.
        newWeb.registerHandler("StarXgzCamera", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Integer mode = jsonObject.getInt("mode");
                Integer surplusFre = jsonObject.getInt("surplusFre");
                if (mode != null && surplusFre != null) {
                    // Assumes the context is an Activity, since startActivityForResult needs one.
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(context, CameraActivity.class);
                    intent.putExtra("mode", mode);
                    intent.putExtra("surplusFre", surplusFre);
                    // The result comes back to the host activity under request code
                    // XGZ_CAMERA_RESULT_CODE (2368); this class does not read it.
                    activity.startActivityForResult(intent, Config.XGZ_CAMERA_RESULT_CODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

}
