/*
 * Fluent builder over the system content picker and camera: from or with binds an instance to one
 * Activity, the setters change its fields, and forResult or start sends the intent. The static
 * obtain methods turn the Intent given back to onActivityResult into media objects, URIs or file
 * paths, copying content URIs into the cache directory and saving a returned camera bitmap when no
 * URI arrives. toUri makes a stored path openable by another app, for preview here and for
 * ImagePreview.
 */
package com.obrenex.slSdk.imagePicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.obrenex.slSdk.constant.MimeType;
import com.obrenex.slSdk.imagePicker.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 相册选择 / 拍照 / 预览，使用系统的选择器与相机
 */
public class ImagePicker {
    private final Activity activity;
    private String mimeType = MimeType.IMAGE.getMimeTypeName();
    /**
     * Only compared with 1 in forResult, to switch on multiple selection.
     */
    private int maxSelectable = 1;
    /**
     * When set, forResult opens the camera and ignores mimeType and maxSelectable; nothing clears
     * it again.
     */
    private boolean camera;
    private boolean showCamera;
    private boolean crop;
    private List<LocalMedia> selectedMedia;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker from(Activity activity) {
        return new ImagePicker(activity);
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker choosePhotos() {
        this.mimeType = MimeType.IMAGE.getMimeTypeName();
        return this;
    }

    public ImagePicker image() {
        return choosePhotos();
    }

    public ImagePicker choose(Set<MimeType> mimeTypes) {
        if (mimeTypes != null && mimeTypes.size() == 1) {
            this.mimeType = mimeTypes.iterator().next().getMimeTypeName();
        } else {
            this.mimeType = "*/*";
        }
        return this;
    }

    public ImagePicker onlyShowMimeType(boolean onlyShow) {
        if (!onlyShow) {
            this.mimeType = "*/*";
        }
        return this;
    }

    public ImagePicker maxSelectable(int max) {
        this.maxSelectable = max;
        return this;
    }

    public ImagePicker maxCount(int count) {
        return maxSelectable(count);
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePicker openCamera() {
        this.camera = true;
        return this;
    }

    public ImagePicker selectedMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // Without an output URI extra the camera app returns only a small bitmap in the "data"
            // extra, which obtainUriResult saves.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            // OPENABLE limits results to URIs that openInputStream can read, which toPath needs.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(int requestCode) {
        forResult(requestCode);
    }

    /**
     * 预览：跳过路径等于 invalidatePath 的项，用系统查看器打开 currentItem 对应的文件
     */
    public void preview(int currentItem, String invalidatePath, List<LocalMedia> mediaList) {
        List<LocalMedia> items = new ArrayList<>();
        // Null entries are dropped; mediaList itself must not be null.
        for (LocalMedia media : mediaList) {
            if (media != null && !TextUtils.equals(media.getPath(), invalidatePath)) {
                items.add(media);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        // currentItem indexes the filtered list, not mediaList; out of range falls back to 0, e.g.
        // 5 with three kept items opens the first.
        int index = currentItem < 0 || currentItem >= items.size() ? 0 : currentItem;
        LocalMedia media = items.get(index);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(toUri(activity, media.getPath()), TextUtils.isEmpty(media.getMimeType()) ? "image/*" : media.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * 返回的媒体列表，path 为返回的 uri 字符串
     */
    public static List<LocalMedia> obtainResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : resultUris(data)) {
            // Each item gets the Intent's single type, which may be null, even when several files
            // were picked.
            result.add(new LocalMedia(uri.toString(), data.getType()));
        }
        return result;
    }

    /**
     * 返回的文件路径列表（content uri 会被复制到缓存目录）
     */
    public static List<String> obtainResult(Activity activity, Intent data) {
        return obtainPathResult(activity, data);
    }

    public static List<Uri> obtainUriResult(Context context, Intent data) {
        List<Uri> result = new ArrayList<>(resultUris(data));
        // The bitmap is used only when no URI came back; it is written as a cache JPEG and added
        // as a file URI.
        if (result.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            String path = saveBitmap(context, (Bitmap) data.getExtras().get("data"));
            if (path != null) {
                result.add(Uri.fromFile(new File(path)));
            }
        }
        return result;
    }

    public static List<String> obtainPathResult(Context context, Intent data) {
        List<String> result = new ArrayList<>();
        // Items whose copy fails are dropped, so the list can be shorter than the URI list.
        for (Uri uri : obtainUriResult(context, data)) {
            String path = toPath(context, uri);
            if (path != null) {
                result.add(path);
            }
        }
        return result;
    }

    private static List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // ClipData holds multiple selections; when present getData is not read, otherwise the
        // single getData URI is used.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * 交给其他应用（查看器）的 uri：带 scheme 的原样解析，本地文件经应用的 FileProvider
     */
    public static Uri toUri(Context context, String path) {
        // Local paths go through the authority packageName + ".fileprovider", which the host
        // manifest must declare; getUriForFile throws for a file outside that provider's paths,
        // and a null path throws as well.
        if (path != null && path.contains("://")) {
            return Uri.parse(path);
        }
        // A file:// URI may not leave the app, so the viewer gets the file through the app's FileProvider.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    private static String toPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Millis plus the URI hash give different URIs copied in the same millisecond distinct
        // names in most cases.
        File file = new File(context.getCacheDir(), "picker_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may yield null; that counts as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; an exception returns null and obtainUriResult adds nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
