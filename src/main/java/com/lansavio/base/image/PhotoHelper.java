/*
 * Configured through chained setters, build either processes a given file at once or opens a
 * picker chosen by type; the host activity must forward results to onActivityResult on the same
 * instance, which keeps the camera file made for the chooser. Picked content is copied into the
 * cache directory, then handleFile optionally downscales it to JPEG and optionally turns it into
 * base64 before passing the result to the listener. Failures at each step become a
 * PhotoLoadException delivered through onError, and a non-OK result calls onCancel.
 */
package com.lansavio.base.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片/文件获取：从相册、相机、文件选择器或给定文件取得文件，可压缩、可转 base64，
 * 结果通过 OnPhotoLoadListener 回调。
 * <p>
 * type：16 相册图片；17 相册或拍照；68 直接处理 setSourceFilePath 给的文件；85 任意文件；102 图片或文件。
 */
public class PhotoHelper {

    public static final int TYPE_ALBUM = 16;
    public static final int TYPE_ALBUM_OR_CAMERA = 17;
    public static final int TYPE_SOURCE_FILE = 68;
    public static final int TYPE_FILE = 85;
    public static final int TYPE_ALL = 102;

    public static final int REQUEST_CODE_PICK = 0x2101;
    public static final int REQUEST_CODE_CAMERA = 0x2102;

    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    private final Activity activity;
    private final IBaseDisplay display;
    /**
     * Unknown values fall back to the album picker in build.
     */
    private int type = TYPE_ALBUM;
    private boolean needCompress;
    private boolean needToBase64;
    private String sourceFilePath;
    /**
     * Created when the album-or-camera chooser is built and read in onActivityResult when the
     * result carries no URI, which is how a camera that wrote to the output URI typically returns.
     */
    private File cameraFile;
    private OnPhotoLoadListener onPhotoLoadListener;

    public interface OnPhotoLoadListener {
        /**
         * @param result 文件路径；setNeedToBase64(true) 时为 base64 字符串
         */
        void onComplete(String result);

        void onError(PhotoLoadException e);

        /**
         * Default does nothing, so implementers override it only when a cancelled pick needs
         * handling.
         */
        default void onCancel() {
        }
    }

    private PhotoHelper(Activity activity, IBaseDisplay display) {
        this.activity = activity;
        this.display = display;
    }

    public static PhotoHelper with(Activity activity, IBaseDisplay display) {
        return new PhotoHelper(activity, display);
    }

    public PhotoHelper setType(int type) {
        this.type = type;
        return this;
    }

    public PhotoHelper setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }

    public PhotoHelper setNeedToBase64(boolean needToBase64) {
        this.needToBase64 = needToBase64;
        return this;
    }

    public PhotoHelper setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
        return this;
    }

    public PhotoHelper setOnPhotoLoadListener(OnPhotoLoadListener listener) {
        this.onPhotoLoadListener = listener;
        return this;
    }

    /**
     * 按 type 打开选择页面；type 为 68 时直接处理给定文件
     */
    public void build() {
        // Any exception from launching, such as no activity to handle the intent or a FileProvider
        // failure, is reported to onError rather than thrown.
        try {
            switch (type) {
                case TYPE_SOURCE_FILE:
                    // Runs synchronously: no picker opens and onActivityResult is not involved.
                    handleFile(sourceFilePath);
                    break;
                case TYPE_ALBUM_OR_CAMERA: {
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pick.setType("image/*");
                    Intent chooser = Intent.createChooser(pick, "选择图片");
                    // Adds the camera as an extra option in the same chooser; both paths come back
                    // with REQUEST_CODE_PICK.
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
                    activity.startActivityForResult(chooser, REQUEST_CODE_PICK);
                    break;
                }
                case TYPE_FILE: {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.startActivityForResult(intent, REQUEST_CODE_PICK);
                    break;
                }
                case TYPE_ALL: {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "*/*"});
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.startActivityForResult(intent, REQUEST_CODE_PICK);
                    break;
                }
                case TYPE_ALBUM:
                default: {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_CODE_PICK);
                    break;
                }
            }
        } catch (Exception e) {
            notifyError(new PhotoLoadException("打开选择页面失败", e));
        }
    }

    private Intent createCameraIntent() {
        // Timestamped name in the external cache directory; a new file is named on every chooser
        // build.
        cameraFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws unless a provider with this authority, the package name plus
        // ".fileprovider", is declared and covers the external cache path; build's catch turns
        // that into onError.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 由宿主 Activity 的 onActivityResult 转发
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the host and are left untouched.
        if (requestCode != REQUEST_CODE_PICK && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // Any non-OK result, including a back press, counts as cancel.
        if (resultCode != Activity.RESULT_OK) {
            if (onPhotoLoadListener != null) {
                onPhotoLoadListener.onCancel();
            }
            return;
        }
        try {
            // A returned URI wins over the camera file, so an album pick is used even though the
            // chooser also named a camera file.
            if (data != null && data.getData() != null) {
                handleFile(copyToCache(data.getData()));
            } else if (cameraFile != null && cameraFile.exists()) {
                handleFile(cameraFile.getAbsolutePath());
            } else {
                notifyError(new PhotoLoadException("未获取到文件"));
            }
        } catch (Exception e) {
            notifyError(new PhotoLoadException("读取文件失败", e));
        }
    }

    private String copyToCache(Uri uri) throws Exception {
        // File URIs are used in place; other URIs, such as content URIs, are copied so later steps
        // can work on a plain path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy has no extension, which compress does not need since it checks the decoded
        // bounds.
        File out = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new PhotoLoadException("无法读取：" + uri);
            }
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        return out.getAbsolutePath();
    }

    private void handleFile(String path) {
        // Empty paths, including an unset sourceFilePath with TYPE_SOURCE_FILE, and missing files
        // end here with an error.
        if (CheckEmptyUtil.isEmpty(path) || !new File(path).exists()) {
            notifyError(new PhotoLoadException("文件不存在：" + path));
            return;
        }
        if (display != null) {
            // The dialog covers compression and encoding, which run on the calling thread; finally
            // hides it on every exit.
            display.showProgressDialog();
        }
        try {
            String resultPath = path;
            if (needCompress) {
                resultPath = compress(path);
            }
            // Base64 works on the compressed file when compression ran, so the two options
            // combine.
            String result = needToBase64 ? toBase64(resultPath) : resultPath;
            // An exception thrown inside onComplete is also caught below and reported as a
            // processing failure.
            if (onPhotoLoadListener != null) {
                onPhotoLoadListener.onComplete(result);
            }
        } catch (Exception e) {
            notifyError(new PhotoLoadException("处理图片失败", e));
        } finally {
            if (display != null) {
                display.hideProgressDialog();
            }
        }
    }

    /**
     * 图片长边缩到 1280 以内并以 JPEG 80 质量保存；不是图片时原样返回
     */
    private String compress(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-images give no positive size and are returned unchanged.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample until the long side divided by it is at most 1280; for example
        // 4000x3000 gives 4000, 2000, 1000 and stops at 4, decoding about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed full decode also falls back to the original file.
        if (bitmap == null) {
            return path;
        }
        File out = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, os);
        } finally {
            // Recycles the bitmap even if writing fails, freeing its pixels right away.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private String toBase64(String path) throws Exception {
        try (InputStream in = new java.io.FileInputStream(path);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // NO_WRAP gives one line with no line breaks; the whole file is held in memory first.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        }
    }

    private void notifyError(PhotoLoadException e) {
        L.e("PhotoHelper --> " + e.getMessage());
        if (onPhotoLoadListener != null) {
            onPhotoLoadListener.onError(e);
        }
    }
}
