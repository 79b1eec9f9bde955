/*
 * Wraps a location SDK client as a singleton that tracks the user's chosen city and also serves
 * location requests. The current city and a history of up to 10 chosen cities are restored from
 * SharedPreferences in the constructor and saved back by setChooseCity and setRefreshLocateCity.
 * For locating, init must run before any getLocation call. Each call registers its listener weakly
 * under a fresh UUID, may schedule a timeout message keyed by that id, and starts the client.
 * Results and timeouts reach listeners, drop auto-closing ones, and stop the client once
 * auto-close is allowed and no listeners remain; every SDK result is also posted on EventBus.
 */
package com.telneria.lib_common.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.location.event.CurrentCityChangedEvent;
import com.telneria.lib_common.location.event.LocationEvent;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.telneria.lib_common.utils.UUIDUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationUtils extends BDAbstractLocationListener {

    /**
     * Name of the preferences file that stores both the selected city and the city history.
     */
    public static String SP_NAME_Location = "location";
    private final static String SP_KEY_LOCATION_INFO = "location_info";
    private final static String SP_KEY_HISTORY_CITY_INFO = "history_city_info";
    private SharePreferenceUtil mLocationSP;
    private City mCurrentCity; //当前城市
    private List<City> mHistoryCity;  //历史选择城市
    private City mLocationCity; //当前定位城市

    /**
     * Changes only the in-memory city and broadcasts the change. Nothing is persisted, so a new
     * process starts again from the last saved city.
     */
    public void setCurrentCity(City currentCity) {
        this.mCurrentCity = currentCity;
        EventBus.getDefault().post(new CurrentCityChangedEvent());
    }

    /**
     * Used for an explicit choice: the city is broadcast, persisted as the current city and moved
     * to the front of the history.
     */
    public void setChooseCity(City currentCity) {
        this.mCurrentCity = currentCity;
        EventBus.getDefault().post(new CurrentCityChangedEvent());

        mLocationSP.writeStringValue(SP_KEY_LOCATION_INFO, new Gson().toJson(mCurrentCity));

        // 去重后放到历史记录最前面，最多保留10条
        mHistoryCity.remove(currentCity);
        // The history stores a new City built from the name, the province and two zero arguments,
        // not the passed object itself.
        City city = new City(currentCity.getName(), currentCity.getProvince(), 0, 0);
        mHistoryCity.add(0, city);
        // Entries are added one at a time, so one removal keeps the list at 10. For example, an
        // 11th insert drops the oldest entry, which sits at the end.
        if ((mHistoryCity.size() > 10)) {
            mHistoryCity.remove(mHistoryCity.size() - 1);
        }
        mLocationSP.writeStringValue(SP_KEY_HISTORY_CITY_INFO, new Gson().toJson(mHistoryCity));
    }

    /**
     * Like setChooseCity but for a refreshed location: the current city is persisted and the
     * history is left unchanged.
     */
    public void setRefreshLocateCity(City currentCity) {
        this.mCurrentCity = currentCity;
        EventBus.getDefault().post(new CurrentCityChangedEvent());

        mLocationSP.writeStringValue(SP_KEY_LOCATION_INFO, new Gson().toJson(mCurrentCity));
    }

    public City getCurrentCity() {
        // If the city is null, for example after setCurrentCity(null), it falls back to the same
        // default city the constructor uses.
        if (mCurrentCity == null) {
            mCurrentCity = new City("深圳市", "广东省", "F", "440300000000", "深圳市", "440000000000");
        }
        return mCurrentCity;
    }

    public void setLocationCity(City locationCity) {
        this.mLocationCity = locationCity;
    }

    public boolean isSameCity(City thisLocation, City thatLocation) {
        if (thisLocation == null || thatLocation == null) {
            return false;
        }
        // The match is loose and depends on argument order: thisLocation's name with "市" removed
        // only has to appear inside thatLocation's name. For example, "深圳市" against "深圳" gives
        // "深圳".contains("深圳") and returns true.
        return thatLocation.getName().contains(thisLocation.getName().replace("市", ""));
    }

    public City getLocationCity() {
        return mLocationCity;
    }

    public List<City> getHistoryCity() {
        // Returns the live list, so changes made by a caller are included in what setChooseCity
        // saves next.
        return mHistoryCity;
    }

    /**
     * The first call runs the constructor, which reads preferences through BaseApplication, so the
     * application must already exist.
     */
    public static LocationUtils getInstance() {
        if (null == sInstance) {
            synchronized (LocationUtils.class) {
                if (null == sInstance) {
                    sInstance = new LocationUtils();
                }
            }
        }

        return sInstance;
    }

    private LocationUtils() {
        mLocationSP = new SharePreferenceUtil(BaseApplication.getApplication(), SP_NAME_Location);
        //当前选择的城市
        String currentCity = mLocationSP.getStringValue(SP_KEY_LOCATION_INFO);
        // With no saved JSON, the default city is used. With saved JSON, Gson rebuilds the City
        // object.
        if (!TextUtils.isEmpty(currentCity)) {
            mCurrentCity = new Gson().fromJson(currentCity, City.class);
        } else {
            //默认深圳市
            mCurrentCity = new City("深圳市", "广东省", "F", "440300000000", "深圳市", "440000000000");
        }

        //历史选择城市记录
        String historyCityJson = mLocationSP.getStringValue(SP_KEY_HISTORY_CITY_INFO);
        if (!TextUtils.isEmpty(historyCityJson)) {
            // A TypeToken is needed because List<City> loses its element type at runtime, and
            // without it Gson cannot build City elements.
            Type type = new TypeToken<List<City>>() {
            }.getType();
            mHistoryCity = new Gson().fromJson(historyCityJson, type);

        } else {
            mHistoryCity = new ArrayList<>();
        }
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes only a fully
     * constructed instance.
     */
    private static volatile LocationUtils sInstance;
    private static final String BUNDLE_ID = "id";
    /**
     * 是否已经初始化
     */

    private boolean mHaveInitialized = false;

    /**
     * 定位客户端
     */

    private LocationClient mLocationClient;

    /**
     * 定位状态监听
     */

    private Map<String, WeakReference<LocationListener>> mLocationListenerMap;

    /**
     * 获取定位超时的回调
     */

    private Handler mTimeOutHandler = new Handler() {
        // Handles one request's timeout: the id in the message finds that request's listener. A
        // listener already removed after a result has no entry, so a late timeout only reaches the
        // stop check below.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (null == bundle) {
                return;
            }

            // A message without an id gives "", which skips the lookup but still runs the stop
            // check.
            String id = bundle.getString(BUNDLE_ID, "");
            LogUtil.e("location", "mTimeOutHandler   id   " + id);
            if (!TextUtils.isEmpty(id)) {
                WeakReference<LocationListener> weakReference = mLocationListenerMap.get(id);
                if (weakReference != null) {
                    if (weakReference.get() == null) {
                        //如果弱引用所指对象已被回收,则把key移掉
                        mLocationListenerMap.remove(id);
                    } else {
                        LogUtil.e("location", " listener.onGetLocationTimeOut  ");
                        LocationListener listener = weakReference.get();
                        // mLastLocation is null when no successful fix has arrived yet.
                        listener.onGetLocationTimeOut(mLastLocation);
                        if (listener.autoClose) {
                            mLocationListenerMap.remove(id);
                        }
                    }
                }
            }

            /*
             * 允许自动关闭且已没有定位监听时，关闭定位
             * */
            if (mAutoClose && mLocationListenerMap.isEmpty() && mLocationClient.isStarted()) {
                // Stops the client when this timeout removed the last listener and no request
                // since the last stopLocation has turned auto-close off.
                mLocationClient.stop();
            }
        }
    };

    /**
     * 上一次获取到的定位结果
     */

    private BDLocation mLastLocation;

    /**
     * 是否自动关闭定位
     */
    private boolean mAutoClose = true;

    /**
     * 未传入监听但设置了超时时使用的空监听
     */
    private EmptyLocationListener mEmptyLocationListener;

    /**
     * 初始化定位
     *
     * @param context 上下文
     */

    public void init(Context context) {
        // Each call creates a fresh listener map and client, so listeners registered before a
        // repeated init are no longer tracked.
        mLocationListenerMap = new HashMap<>();

        //声明LocationClient类
        mLocationClient = new LocationClient(context.getApplicationContext());

        //注册监听函数
        mLocationClient.registerLocationListener(this);

        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置定位模式，当前为高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        //可选，设置定位SDK的定位间隔，单位ms
        option.setScanSpan(1000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，设置是否收集Crash信息，默认收集
        option.SetIgnoreCacheException(false);
        //打开GPS
        option.setOpenGps(true);
        //设置locationClientOption
        mLocationClient.setLocOption(option);

        // getLocation throws until this flag is set.
        mHaveInitialized = true;
    }

    public void stopLocation() {
        // Resets auto-close, which getLocation's AND can otherwise only lower, so later results or
        // timeouts can stop the client again.
        mAutoClose = true;
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * 获取位置信息
     *
     * @param timeOutMillis [毫秒]定位超时--传-1代表不需要超时提示，
     *                      所有的监听需要自己注册，并在恰当的时候自己解注册
     */

    public void getLocation(long timeOutMillis) {
        // No listener, cacheable set to true and auto-unregister set to true; a positive timeout
        // registers the shared empty listener.
        getLocation(timeOutMillis, true, true);
    }

    /**
     * 获取位置信息
     *
     * @param timeOutMillis [毫秒]定位超时--传-1代表不需要超时提示，
     *                      所有的监听需要自己注册，并在恰当的时候自己解注册
     */

    public void getLocation(long timeOutMillis, boolean cacheable, boolean autoUnregisterListener) {
        getLocation(null, timeOutMillis, cacheable, autoUnregisterListener);
    }

    /**
     * 获取位置信息
     *
     * @param listener 定位成功或定位超时的监听
     */
    public void getLocation(LocationListener listener, boolean cacheable) {
        // A timeout of -1 means no timeout message is scheduled for this listener.
        getLocation(listener, -1, cacheable, true);
    }

    /**
     * 获取位置信息
     *
     * @param listener               定位成功或定位超时的监听
     * @param timeOutMillis          [毫秒]定位超时，不大于0时不设置超时
     * @param cacheable              为false且已有定位结果时，直接返回上一次的定位结果
     * @param autoUnregisterListener 接收到结果后，是否自动取消对应此listener的回调(这里只管定位超时的取消)
     */

    public void getLocation(LocationListener listener, long timeOutMillis,
                            boolean cacheable, boolean autoUnregisterListener) {

        if (!mHaveInitialized) {
            // Locating needs the client and the listener map created by init.
            throw new RuntimeException("请先使用init()方法进行初始化");
        }

        // When cacheable is false and a fix already exists, the stored result is returned straight
        // away, without registering the listener or starting the client.
        if (!cacheable && mLastLocation != null) {
            if (listener != null) {
                listener.onReceiveLocation(mLastLocation);
            }
            return;
        }

        /*
         * 超时时间为正数时，定位结果回调监听一定要注册
         * */

        if (timeOutMillis > 0) {
            // A positive timeout forces auto-unregister. Without a listener, the shared empty one
            // is registered so the timeout message has an entry to find and the map is not empty
            // until it fires.
            autoUnregisterListener = true;
            if (listener == null) {
                if (mEmptyLocationListener == null) {
                    mEmptyLocationListener = new EmptyLocationListener();
                }

                // The field holds this instance strongly, so its weak references stay valid, and
                // one instance may sit under several ids.
                listener = mEmptyLocationListener;
            }
        }

        if (listener != null) {
            // This overwrites the listener's own setting on each registration.
            listener.autoClose = autoUnregisterListener;
            String id = UUIDUtil.getUUID();
            // Only a weak reference is kept, so the caller must hold the listener strongly or it
            // may be collected before a result arrives. A fresh UUID per call means the same
            // listener passed twice gets two entries and two callbacks per result.
            mLocationListenerMap.put(id, new WeakReference<>(listener));
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_ID, id);
            msg.setData(bundle);
            // The message is built in every case but sent only for a positive timeout. For
            // example, -1 registers the listener with no timeout.
            if (timeOutMillis > 0) {
                mTimeOutHandler.sendMessageDelayed(msg, timeOutMillis);
            }

            listener.onGetLocationStart();
        }

        /*
         * 自动关闭定位的条件，传入的listener中必须都设置了"auto"才可以
         * */

        mAutoClose = mAutoClose & autoUnregisterListener;

        //开启定位当没有开启时
        if (!mLocationClient.isStarted()) {
            // mAutoClose was ANDed with autoUnregisterListener just above, so one request with
            // false keeps the client running until stopLocation. The client is started only when
            // it is idle, so overlapping requests share one session.
            mLocationClient.start();
        }
    }

    /**
     * 解除定位监听 @param listener
     */

    public void unregisterListener(LocationListener listener) {
        // Removes every entry whose reference points to this exact object, including duplicates.
        // Pending timeout messages stay queued but find no entry.
        if (listener == null) {
            return;
        }

        Iterator<Map.Entry<String, WeakReference<LocationListener>>> iterator =
                mLocationListenerMap.entrySet().iterator();

        while (iterator.hasNext()) {
            if (listener == iterator.next().getValue().get()) {
                // Removal goes through the iterator, because removing from the map itself during
                // iteration would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * 收到定位结果的回调
     *
     * @param location 定位结果
     */

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only the four fix types checked below count as success; every other type leaves the
        // status as failed and does not notify listeners.
        int status = LocationEvent.STATUS_FAILED;//默认失败
        /*
        61 ： GPS定位结果，GPS定位成功；
        62 ： 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位；
        63 ： 网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位；
        65 ： 定位缓存的结果；
        66 ： 离线定位结果，通过requestOfflineLocaiton调用时对应的返回结果；
        67 ： 离线定位失败，通过requestOfflineLocaiton调用时对应的返回结果；
        68 ： 网络连接失败，此时定位结果无法使用，请确认监网络是否通畅；
        161： 网络定位结果，网络定位成功；
        162： 请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件；
        167： 服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位；
        505： AK不存在或者非法，请按照说明文档重新申请AK；
        502： AK参数不对，请检查当前AK的配置以及当前绑定的SHA1值与APK包名是否与控制台的设置一致；
        601： AK服务未开通，请在控制台开通对应的定位服务；
        602： SN校验未通过；
        501-700：key验证失败，请按照说明文档重新申请AK
         */
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation
                || location.getLocType() == BDLocation.TypeCacheLocation) {
            // A successful fix is stored for timeout callbacks and for replies when cacheable is
            // false.
            status = LocationEvent.STATUS_SUCCESS;
            //定位成功，保存成功结果
            mLastLocation = location;
            Iterator<Map.Entry<String, WeakReference<LocationListener>>> iterator =
                    mLocationListenerMap.entrySet().iterator();

            /*
             * 逐个遍历定位监听，
             * listener 有效时回调结果
             * */

            while (iterator.hasNext()) {
                // Cleared references are removed. Listeners with autoClose are removed after one
                // delivery, and the others stay registered for later fixes.
                LocationListener listener = iterator.next().getValue().get();
                if (listener != null) {
                    listener.onReceiveLocation(location);
                    if (listener.autoClose) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }

            if (mAutoClose) {
                // With auto-close on, the remaining entries are also dropped, including ones with
                // autoClose false that were registered before stopLocation reset the flag.
                mLocationListenerMap.clear();
            }
        }

        /*
         * 结果回调之后，发现不需要定位了就把定位关了
         * */

        if (mAutoClose && mLocationListenerMap.isEmpty() && mLocationClient.isStarted()) {
            // Also runs on failures, so with auto-close on and no listeners left, a failed result
            // stops the client too.
            mLocationClient.stop();
        }
        // Posted for every result, success or failure, whether or not any listener is registered.
        LocationEvent locationEvent = new LocationEvent(status);
        locationEvent.setBdLocation(location);
        EventBus.getDefault().post(locationEvent);
    }

    //定位监听接口
    public interface ILocationListener {

        void onGetLocationStart();

        void onReceiveLocation(BDLocation location);

        void onGetLocationTimeOut(BDLocation lastLocation);
    }

    //定位监听
    public static abstract class LocationListener implements ILocationListener {

        /**
         * Defaults to true, and getLocation overwrites it on each registration.
         */
        private boolean autoClose = true;

    }

    //空定位
    private static class EmptyLocationListener extends LocationListener {
        @Override
        public void onGetLocationStart() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
        }

        @Override
        public void onGetLocationTimeOut(BDLocation location) {
        }

    }

}
