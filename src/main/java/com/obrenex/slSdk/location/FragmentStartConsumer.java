/*
 * Handles the permission result for a fragment. If permission is granted, it starts persistent
 * location through startLocation; if it is denied, it only shows a short toast.
 */
package com.obrenex.slSdk.location;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

class FragmentStartConsumer implements Consumer {
    final LocationService service;
    final Fragment fragment;

    FragmentStartConsumer(LocationService service, Fragment fragment) {
        this.service = service;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is cast to Boolean before branching.
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // A persistent start clears autoStop in the service, so the client keeps running until
            // stopLocation.
            service.startLocation();
        } else {
            Toast.makeText(fragment.getContext(), "定位相关权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }
}
