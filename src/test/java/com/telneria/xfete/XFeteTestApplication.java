package com.telneria.xfete;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app as an installed APK runs it: ARouter finds its route tables in the APK's dex, which the JVM
 * lacks, so its route cache is seeded with the generated tables before XFeteApplication calls ARouter.init.
 */
public class XFeteTestApplication extends XFeteApplication {

    @Override
    public void onCreate() {
        // a device's data partition, where the app's own data dir lies, and its external storage (whose public
        // folders Robolectric keeps in a second root): 1 GB free each (Robolectric's StatFs reports none)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(getDataDir(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(null), 262144, 262144, 262144);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        resetARouter();
        seedRouteCache(this, "arouterapi", "app");
        grantRequestedPermissions();
        // a previous test's background work may still call EventBus.getDefault(): it waits until the app installed its bus
        synchronized (EventBus.class) {
            resetEventBus();
            super.onCreate();
        }
        runBoundServices(FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class);
        // the downloader's service runs in this JVM, not in a process of its own, and shares the app's message flow:
        // its handler took the flow over, and the app's side, which receives the service's messages, takes it back
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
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

    /**
     * The device's media store, as far as the app uses it (MediaStore.Images.Media.insertImage): a row per inserted
     * item with its file in the external storage's Pictures folder (column _data), written through the item's URI;
     * a query lists all rows.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            long id = rows.size() + 1;
            // insertImage writes a JPEG
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), id + ".jpg");
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            rows.add(row);
            Uri item = ContentUris.withAppendedId(uri, id);
            // the item is written to its file (Robolectric's resolver takes the stream from here, not from openFile)
            Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return item;
        }

        private ContentValues row(Uri uri) {
            long id = ContentUris.parseId(uri);
            return id < 1 || id > rows.size() || rows.get((int) id - 1).size() == 0 ? null : rows.get((int) id - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (row.size() == 0) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row == null) return 0;
            row.putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row == null) return 0;
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            row.clear();
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues row = row(uri);
            return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }
    }

    /**
     * A device's ImageDecoder reads a picture's file (insertImage decodes the file it is given); Robolectric's
     * decodes streams only, so the file is read as one.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16384], src);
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
