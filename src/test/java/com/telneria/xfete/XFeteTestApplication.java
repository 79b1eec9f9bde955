package com.telneria.xfete;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The app as an installed APK runs it: ARouter finds its route tables in the APK's dex, which the JVM
 * lacks, so its route cache is seeded with the generated tables before XFeteApplication calls ARouter.init.
 */
public class XFeteTestApplication extends XFeteApplication {

    @Override
    public void onCreate() {
        resetEventBus();
        // a device's data partition, where the app's own data dir lies: 1 GB free (Robolectric's StatFs reports none)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(getDataDir(), 262144, 262144, 262144);
        resetARouter();
        seedRouteCache(this, "arouterapi", "app");
        grantRequestedPermissions();
        super.onCreate();
        runBoundServices(FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class);
    }

    /** A user who answers yes: the runtime permissions the manifest asks for are granted (a test that needs a refusal revokes one). */
    void grantRequestedPermissions() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            Shadows.shadowOf(this).grantPermissions(pi.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The system runs a bound service and hands its binder to the client; Robolectric needs to be told. */
    @SafeVarargs
    final void runBoundServices(Class<? extends Service>... services) {
        for (Class<? extends Service> cls : services) {
            Intent intent = new Intent(this, cls);
            Service service;
            try {
                service = Robolectric.buildService(cls, intent).create().get();
            } catch (NullPointerException e) {
                // a download left running by the previous test of this JVM bound to this application before the
                // binder was handed over; its client stays unconnected and binds again at its next start
                service = Robolectric.buildService(cls, intent).create().get();
            }
            Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(this, cls), service.onBind(intent));
        }
    }

    /** Robolectric keeps statics between tests of a class; the app installs the default bus once per process. */
    static void resetEventBus() {
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void resetARouter() {
        try {
            Field f = ARouter.class.getDeclaredField("hasInit");
            f.setAccessible(true);
            f.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LogisticsCenter.suspend();
    }

    @SuppressWarnings("deprecation")
    static void seedRouteCache(Context app, String... modules) {
        PackageInfo pi = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (pi.versionName == null) {
            pi.versionName = BuildConfig.VERSION_NAME;   // the installed APK's version
            pi.versionCode = BuildConfig.VERSION_CODE;
        }
        Set<String> names = new HashSet<>();
        for (String m : modules) {
            for (String kind : new String[] {"Root", "Providers", "Interceptors"}) {
                String n = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + m;
                try {
                    Class.forName(n);
                    names.add(n);
                } catch (ClassNotFoundException e) {
                    // a module without interceptors has no such table
                }
            }
        }
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", pi.versionName)
                .putInt("LAST_VERSION_CODE", pi.versionCode).commit();
    }
}
