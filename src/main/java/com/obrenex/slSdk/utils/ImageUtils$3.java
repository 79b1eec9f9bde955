package com.obrenex.slSdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.lang.ref.WeakReference;

final class ImageUtils$3 extends FileDownloadSampleListener {
    ImageUtils$3(Context context, WeakReference refListener) {
        this.context = context;
        this.refListener = refListener;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        File file = new File(task.getPath());
        ImageUtils.insertImageToGallery(context, file);
        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
        if (refListener.get() != null) {
            ((ImageUtils.ImageSaveListener)refListener.get()).onSaveComplete(true, file);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        if (refListener.get() != null) {
            ((ImageUtils.ImageSaveListener)refListener.get()).onSaveComplete(false, null);
        }
    }

    final Context context;
    final WeakReference refListener;
}
