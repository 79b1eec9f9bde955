/*
 * Wraps a single Baidu LocationClient behind a lazily created singleton and fans its results out
 * to SDK listeners. init must run first: until then the listener map and the client are null, and
 * most calls log and return. Listeners sit in a map keyed by random UUID, each with a one-shot
 * flag and a weak reference. LoListener receives every client result, caches successful fixes and
 * dispatches fixes or error text through notifyLocation and notifyError. One-shot requests also
 * post a delayed message that TimeoutHandler turns into a timeout callback. The client is stopped
 * after a result or a timeout only when autoStop holds and the map is empty.
 */
package com.obrenex.slSdk.location;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Pair;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obrenex.slSdk.listener.ISLLocationListener;
import com.obrenex.slSdk.utils.permissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class LocationService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static LocationService instance;

    private LocationClientOption locationOption;
    private LocationClient locationClient;
    /**
     * Stays true while only one-shot requests are running. startClient(false) clears it and
     * stopLocation restores it. LoListener and TimeoutHandler read it to decide whether an empty
     * listener map should stop the client.
     */
    boolean autoStop = true;
    private boolean initialized = false;

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * Used when the caller passes zero or a negative timeout. Positive timeouts are clamped to the
     * range below, for example 500 becomes 1000 and 90000 becomes 60000.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3 * 1000;
    private static final int MIN_TIMEOUT_MS = 1000;    //最小的超时时间
    private static final int MAX_TIMEOUT_MS = 60000;   //最大的超时时间

    private static final String KEY_ID = "id";
    /**
     * Keys are random UUIDs, so the same listener object can appear under several keys. Weak
     * references let a listener be collected, and its entry is then dropped on the next dispatch.
     * The map is null until init.
     */
    Map<String, Pair<Boolean, WeakReference<ISLLocationListener>>> listeners; //Pair中的bool代表是否是一次性监听，为true时会在回调后失效
    /**
     * Holds the most recent successful fix, which non-refresh requests receive at once and timeout
     * callbacks are given. It is null until the first success.
     */
    BDLocation lastLocation;
    /**
     * Created with the field, so it binds to the Looper of the thread that first calls
     * getInstance. That thread needs a Looper, and timeout callbacks run on it.
     */
    private Handler handler = new TimeoutHandler(this);

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Double-checked locking on the class object, the same monitor that init, startClient and
     * stopLocation use.
     */
    public static LocationService getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationService();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call, while locationClient is null, builds the listener map, the client with
     * its option, and the single LoListener. Later calls change nothing, including the option.
     */
    public void init(Application appContext) {
        synchronized (LocationService.class) {
            if (null == locationClient) {
                listeners = new HashMap<>();
                locationClient = new LocationClient(appContext);
                locationClient.setLocOption(getOrCreateLocationOption());
                locationClient.registerLocationListener(new LoListener());
                setInitialized(true);
            }
        }
    }

    /**
     * Applying options stops a running client and does not restart it, so callers must start again
     * through startLocation or a new request. Returns false before init.
     */
    public boolean setLocationOption(LocationClientOption locationOption) {
        if (locationOption == null || locationClient == null) {
            Log.e(TAG, "You need to init before invoke this method");
            return false;
        }

        if (locationClient.isStarted()) {
            locationClient.stop();
        }

        this.locationOption = locationOption;
        locationClient.setLocOption(locationOption);
        return true;
    }

    /**
     * 获取定位参数，不存在时创建默认参数
     *
     * @return 定位参数
     */
    public LocationClientOption getOrCreateLocationOption() {
        // Built once and then reused on every later call; init calls this to configure the new
        // client.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            // 设置定位模式：高精度
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 返回的坐标类型为gcj02
            locationOption.setCoorType("gcj02");
            // 设置发起定位请求的间隔时间为1000ms
            locationOption.setScanSpan(1000);
            // 反地理编码：返回地址信息
            locationOption.setIsNeedAddress(true);
            // 不需要设备方向结果
            locationOption.setNeedDeviceDirect(false);
            // GPS有效时按照1S/1次频率输出GPS结果
            locationOption.setLocationNotify(true);
            // stop的时候不杀死定位进程
            locationOption.setIgnoreKillProcess(true);
            // 需要位置语义化结果
            locationOption.setIsNeedLocationDescribe(true);
            // 不需要POI列表
            locationOption.setIsNeedLocationPoiList(false);
            // 收集CRASH信息
            locationOption.SetIgnoreCacheException(false);
            // 使用gps
            locationOption.setOpenGps(true);
            // 不需要海拔信息
            locationOption.setIsNeedAltitude(false);
        }
        return locationOption;
    }

    public LocationClientOption getLocationOption() {
        return locationOption;
    }

    /**
     * 单次定位
     *  @param delayMs       超时时间
     * @param refresh       是否刷新定位
     */
    public void requestLocation(int delayMs, boolean refresh, ISLLocationListener listener) {
        // A null listener throws here, unlike the log-and-return checks elsewhere.
        if (listener == null)
            throw new IllegalArgumentException("Listener can not be null");
        if (locationClient == null) {
            Log.e(TAG, "You need to init first");
            return;
        }
        // With refresh false and a cached fix, the listener gets that fix at once but is still
        // registered below. It therefore normally hears onReceiveLocation twice: cached first,
        // then fresh.
        if (!refresh && lastLocation != null) {
            listener.onReceiveLocation(lastLocation);
        }

        // Clamping trace: 500 becomes 1000, 20000 is unchanged, 90000 becomes 60000, and 0 or -1
        // becomes 3000.
        if (delayMs > 0) {
            if (delayMs < MIN_TIMEOUT_MS)
                delayMs = MIN_TIMEOUT_MS;
            else if (delayMs > MAX_TIMEOUT_MS)
                delayMs = MAX_TIMEOUT_MS;
        } else {
            delayMs = DEFAULT_TIMEOUT_MS;
        }

        // The id ties the one-shot map entry to its timeout message, and TimeoutHandler looks it
        // up and removes it. If a fix or an error arrives first, dispatch removes the entry and
        // the later message finds nothing.
        String id = UUID.randomUUID().toString();
        listeners.put(id, new Pair<>(true, new WeakReference<>(listener)));
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString(KEY_ID, id);
        msg.setData(data);

        handler.sendMessageDelayed(msg, delayMs);

        // onLocationStart fires before the client is started, so it precedes any fresh result.
        listener.onLocationStart();
        //使用一次性定位
        startClient(true);
    }

    /**
     * Requests phone-state, both location and both storage permissions, and lets the consumer
     * decide whether requestLocation runs. Exceptions while subscribing are printed and swallowed,
     * so the listener then gets no callback.
     */
    public void requestLocationWithPermission(FragmentActivity activity, int delayMs, boolean refresh, ISLLocationListener listener) {
        try {
            new RxPermissions(activity)
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new ActivityLocationConsumer(this, delayMs, refresh, listener, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment variant of the overload above, with the same permissions and the same handling.
     */
    public void requestLocationWithPermission(Fragment fragment, int delayMs, boolean refresh, ISLLocationListener listener) {
        try {
            new RxPermissions(fragment)
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new FragmentLocationConsumer(this, delayMs, refresh, listener, fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        if (locationClient == null) {
            Log.e(TAG, "You need to init first");
            return false;
        }
        return locationClient.isStarted();
    }

    /**
     * 开启定位服务
     */
    public void startLocation() {
        // Persistent start: passing false clears autoStop, so the client keeps running after the
        // map empties until stopLocation is called.
        startClient(false);
    }

    /**
     * Uses the same permission set as the location requests and runs startLocation only on a
     * grant.
     */
    public void requestPermissionAndStart(FragmentActivity activity) {
        try {
            new RxPermissions(activity)
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new ActivityStartConsumer(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissionAndStart(Fragment fragment) {
        try {
            new RxPermissions(fragment)
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new FragmentStartConsumer(this, fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startClient(boolean autoStop) {
        // This unlocked check only serves the log message; the check is repeated inside the lock.
        if (locationClient == null) {
            Log.e(TAG, "You need to init first");
            return;
        }
        synchronized (LocationService.class) {
            if (null == locationClient) {
                return;
            }
            // autoStop can only go false here. One persistent start keeps it false until
            // stopLocation, so one-shot requests never stop a client started persistently. It
            // is updated even when the client is already running.
            this.autoStop = this.autoStop & autoStop;
            // Starting is skipped when the client is already running, so a one-shot request reuses
            // a running client.
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * 停止定位服务
     */
    public void stopLocation() {
        // autoStop is reset only when a started client is actually stopped. If setLocationOption
        // already stopped the client after a persistent start, autoStop stays false.
        synchronized (LocationService.class) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
                this.autoStop = true;
            }
        }
    }

    /**
     * Adds a persistent entry with the flag false. It receives every fix and error until it is
     * unregistered or collected, and it has no timeout. Registering the same object twice creates
     * two entries and duplicate callbacks.
     */
    public boolean registerListener(ISLLocationListener listener) {
        if (listener == null) {
            Log.e(TAG, "Can not register listener, the listener is null");
            return false;
        }
        if (listeners == null) {
            Log.e(TAG, "Can not register listener, you need to init first");
            return false;
        }
        String id = UUID.randomUUID().toString();
        listeners.put(id, new Pair<>(false, new WeakReference<>(listener)));
        return true;
    }

    /**
     * Matches by identity and removes every entry for the object, one-shot entries included. A
     * pending timeout for it then finds no entry and sends no callback.
     */
    public void unregisterListener(ISLLocationListener listener) {
        try {
            if (listener != null && listeners != null) {
                Iterator<Map.Entry<String, Pair<Boolean, WeakReference<ISLLocationListener>>>> iterator = listeners.entrySet().iterator();
                while (iterator.hasNext()) {
                    Pair<Boolean, WeakReference<ISLLocationListener>> value = iterator.next().getValue();
                    if (value.second.get() == listener) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Identity match over all entries, one-shot requests included.
     */
    public boolean isRegistered(ISLLocationListener listener) {
        if (listener == null || listeners == null) {
            return false;
        }
        for (Pair<Boolean, WeakReference<ISLLocationListener>> value : listeners.values()) {
            ISLLocationListener locationListener = value.second.get();
            if (listener == locationListener)
                return true;
        }
        return false;
    }

    /**
     * 判断热点是否开启
     *
     * @return 热点状态请求结果，未初始化时为false
     */
    public boolean isHotSpotOpened() {
        if (locationClient == null) {
            Log.e(TAG, "You need to init first");
            return false;
        }
        return locationClient.requestHotSpotState();
    }

    /**
     * One-shot entries and cleared references are removed from the map during a pass over a copy. An
     * exception from a listener is printed and ends the pass for the remaining entries.
     */
    private void notifyLocation(BDLocation bdLocation) {
        try {
            // Iterating a copy lets this loop and listener callbacks remove entries from the live
            // map without a ConcurrentModificationException.
            Iterator<Map.Entry<String, Pair<Boolean, WeakReference<ISLLocationListener>>>> iterator = new HashMap<>(listeners).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Pair<Boolean, WeakReference<ISLLocationListener>>> entry = iterator.next();
                // Skips entries removed earlier in this pass, for example by a listener that
                // unregistered another from inside its callback.
                if (!listeners.containsKey(entry.getKey())) {
                    continue;
                }
                Pair<Boolean, WeakReference<ISLLocationListener>> value = entry.getValue();
                ISLLocationListener listener = value.second.get();
                if (listener != null) {
                    listener.onReceiveLocation(bdLocation);
                    if (value.first) {
                        listeners.remove(entry.getKey());
                    }
                } else {
                    listeners.remove(entry.getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same pass as notifyLocation but calls onError, so an error also ends a one-shot
     * request and its later timeout finds no entry. An exception from a listener ends the pass for
     * the rest.
     */
    private void notifyError(String msg) {
        try {
            Iterator<Map.Entry<String, Pair<Boolean, WeakReference<ISLLocationListener>>>> iterator = new HashMap<>(listeners).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Pair<Boolean, WeakReference<ISLLocationListener>>> entry = iterator.next();
                if (!listeners.containsKey(entry.getKey())) {
                    continue;
                }
                Pair<Boolean, WeakReference<ISLLocationListener>> value = entry.getValue();
                ISLLocationListener listener = value.second.get();
                if (listener != null) {
                    listener.onError(msg);
                    if (value.first) {
                        listeners.remove(entry.getKey());
                    }
                } else {
                    listeners.remove(entry.getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered once in init and called for every result the client delivers. As an inner class
     * it reads the service's cache, map and autoStop directly.
     */
    class LoListener extends BDAbstractLocationListener {
        /**
         * 定位请求回调函数
         *
         * @param bdLocation 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result is ignored and also skips the auto-stop check at the end.
            if (null == bdLocation) {
                return;
            }
            // Only these four types count as a fix: they update lastLocation and reach the
            // listeners.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation //GPS 定位结果
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation//Network 定位结果，这个表示是用网络定位结果
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation//离线定位结果
                    || bdLocation.getLocType() == BDLocation.TypeCacheLocation//通过手机的缓存来定位
            ) {
                lastLocation = bdLocation;
                notifyLocation(bdLocation);
            } else if (bdLocation.getLocType() == 167) {    //	服务端定位失败
                notifyError("定位失败");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {       //	网络异常
                notifyError("定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {      //	无法获取有效定位依据时会返回该信息
                notifyError("定位失败，请关闭飞行模式或重启手机");
            }

            //如果无监听器，自动关闭定位
            if (autoStop && listeners.isEmpty())
                stopLocation();
        }
    }
}
