/*
 * Wraps a runtime permission request in an Observable that emits one Boolean and then completes.
 * On subscribe, it emits true at once if every permission is already granted. Otherwise it finds
 * or adds a headless PermissionsFragment by tag, asks it to request, and emits the combined
 * result. The work is subscribed on the main thread, where fragment transactions and permission
 * requests run.
 */
package com.obrenex.slSdk.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 以 Observable 的形式申请权限：发出一个 Boolean（全部授权为 true）后结束。
 * 未授权时通过一个无界面的 Fragment 向系统申请。
 */
public class RxPermissions {
    private static final String TAG = "SlRxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Uses the child fragment manager, so the helper fragment is nested inside the given fragment.
     */
    public RxPermissions(Fragment fragment) {
        this.context = fragment.getContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty permissions array counts as granted and emits true.
                if (isGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Reuses the fragment already added under TAG; commitNow attaches a new one
                // synchronously, so request can be called on it right away.
                PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new PermissionsFragment();
                    fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.request(permissions, new ResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    interface ResultListener {
        void onResult(boolean granted);
    }

    /**
     * 无界面的 Fragment，只用来接收 onRequestPermissionsResult
     */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ResultListener listener;

        void request(String[] permissions, ResultListener listener) {
            this.listener = listener;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results for other request codes, or results after the listener has been used, are
            // ignored.
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            // Empty results, as when the system request is interrupted, give false; otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Clearing the listener before the call makes each listener fire once.
            ResultListener current = listener;
            listener = null;
            current.onResult(granted);
        }
    }
}
