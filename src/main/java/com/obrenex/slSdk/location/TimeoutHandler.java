/*
 * Ends one-shot location requests that got no result in time. Each delayed message carries the id
 * stored by requestLocation. Handling it gives the listener a timeout callback, drops the entry
 * and applies the same auto-stop rule as LoListener.
 */
package com.obrenex.slSdk.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.obrenex.slSdk.listener.ISLLocationListener;

import java.lang.ref.WeakReference;

class TimeoutHandler extends Handler {

    final LocationService service;
    TimeoutHandler(LocationService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        if (b == null) return;
        // The key must match KEY_ID in LocationService. An id already answered, unregistered or
        // collected gets no callback.
        String id = b.getString("id", "");
        if (!TextUtils.isEmpty(id)) {
            Pair<Boolean, WeakReference<ISLLocationListener>> listenerPair = service.listeners.get(id);
            if (listenerPair != null && listenerPair.second.get() != null) {
                ISLLocationListener listener = listenerPair.second.get();
                // Passes the last cached fix, which is null if no fix has succeeded yet.
                listener.onGetLocationTimeOut(service.lastLocation);
            }
            service.listeners.remove(id);
        }
        // The auto-stop check runs even when the id was empty or already gone.
        if (service.autoStop && service.listeners.isEmpty())
            service.stopLocation();
    }
}
