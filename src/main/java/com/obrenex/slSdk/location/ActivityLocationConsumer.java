/*
 * Handles the permission result for a location request made from an activity. If permission is
 * granted, it starts a one-shot request on the service; if it is denied, it shows a short toast.
 */
package com.obrenex.slSdk.location;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obrenex.slSdk.listener.ISLLocationListener;

import io.reactivex.functions.Consumer;

/**
 * Bridges an RxPermissions result to requestLocation, passing timeout and refresh on unchanged.
 */
class ActivityLocationConsumer implements Consumer {

    final LocationService service;
    final int timeout;
    final boolean refresh;
    final ISLLocationListener listener;
    final FragmentActivity activity;

    ActivityLocationConsumer(LocationService service, int timeout, boolean refresh, ISLLocationListener listener, FragmentActivity activity) {
        this.service = service;
        this.timeout = timeout;
        this.refresh = refresh;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is cast to Boolean, so any other type raises ClassCastException out of
        // accept.
        onPermissionResult((Boolean) o);
    }

    /**
     * On denial the listener gets no callback at all; only the toast is shown, with the activity
     * as its context.
     */
    public void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            service.requestLocation(timeout, refresh, listener);
        } else {
            Toast.makeText(activity, "定位相关权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }
}
