/*
 * Process-wide wrapper over the location SDK's LocationService singleton. It forwards listener
 * registration and initializes the service lazily before the first location request.
 */
package com.beltabex.sdk.location;

import android.app.Application;
import android.content.Context;

import com.obrenex.slSdk.listener.ISLLocationListener;
import com.obrenex.slSdk.location.LocationService;

/**
 * 大数据 SDK 的定位入口，使用 SLSDK 的 LocationService
 */
public class BeltaBexLocationService {
    private static BeltaBexLocationService instance;

    /**
     * Locks on the class for every call, so concurrent first callers cannot create two instances.
     */
    public static BeltaBexLocationService getInstance() {
        synchronized (BeltaBexLocationService.class) {
            if (instance == null) {
                instance = new BeltaBexLocationService();
            }
            return instance;
        }
    }

    public boolean hasListener(ISLLocationListener listener) {
        return LocationService.getInstance().isRegistered(listener);
    }

    public boolean addListener(ISLLocationListener listener) {
        return LocationService.getInstance().registerListener(listener);
    }

    /**
     * 未初始化时先用 context 的 Application 初始化定位，再发起单次定位
     */
    public void startLocation(Context context, int delayMs, boolean refresh, ISLLocationListener listener) {
        // Initialization runs only while the service reports itself uninitialized, using the
        // application context. The cast requires that context to be an Application; any other type
        // throws ClassCastException.
        if (!LocationService.getInstance().isInitialized()) {
            LocationService.getInstance().init((Application) context.getApplicationContext());
        }
        requestLocation(delayMs, refresh, listener);
    }

    public void requestLocation(int delayMs, boolean refresh, ISLLocationListener listener) {
        LocationService.getInstance().requestLocation(delayMs, refresh, listener);
    }
}
