/*
 * Picks images through the system content picker and returns them as paths to copies in the app
 * cache. onCreate launches an ACTION_GET_CONTENT request for images and allows several picks only
 * when EasyPhotos.count is above one. onActivityResult gathers the picked Uris, copies them with
 * copyToCache up to count, and returns the paths under EasyPhotos.RESULT_PATHS with the original
 * flag always false.
 */
package com.telneria.im.album.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.telneria.im.album.EasyPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 相册选择页：交给系统的图片选择器，把选中的图片复制到缓存目录后以
 * keyOfEasyPhotosResultPaths 返回路径；没有可用的选择器时不返回选择（RESULT_CANCELED）
 */
public class EasyPhotosActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    public static void start(FragmentActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker request is already pending, so it is not launched a second
        // time; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, EasyPhotos.count > 1);
        // With no app to handle the request, the screen finishes at once as cancelled.
        if (pick.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Multi-select pickers return ClipData and single-select ones a data Uri; when both are
        // present ClipData is used.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // count caps the result even if the picker returned more: with count 3 and five picks,
            // the first three successful copies are kept.
            if (paths.size() >= EasyPhotos.count) {
                break;
            }
            String path = copyToCache(uri);
            // Failed copies are dropped, so the list can be shorter than the pick, or empty.
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        result.putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri) {
        // The result of mkdirs is ignored; if the folder cannot be made, FileOutputStream throws
        // and the method returns null.
        File dir = new File(getCacheDir(), "easy_photos");
        dir.mkdirs();
        // The name is the current time plus the Uri's last segment with slashes replaced, always
        // ending in .jpg; a null segment becomes the text "null".
        File file = new File(dir, System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replace('/', '_') + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // With no input stream there is nothing to copy, so no path is returned.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
