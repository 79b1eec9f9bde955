/*
 * Launches the photo picker screen and routes its result back to a SelectCallback. Builder
 * collects the camera flag and the maximum count, and createSettingParams copies them into the
 * static count and showCamera fields. EasyPhotosActivity reads count, so the setting is global and
 * the last Builder to write it wins. start writes the settings, attaches a headless ResultFragment
 * to the caller's activity and launches the picker from that fragment, which turns the returned
 * paths into Photo objects, calls the callback, then removes itself.
 */
package com.telneria.im.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.telneria.im.album.callback.SelectCallback;
import com.telneria.im.album.models.album.entity.Photo;
import com.telneria.im.album.ui.EasyPhotosActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册入口：createAlbum(...) 得到 Builder，设置后 start(callback)，
 * 或 createSettingParams() 后由调用方自行启动 EasyPhotosActivity
 */
public class EasyPhotos {

    /**
     * Extra keys that EasyPhotosActivity fills and ResultFragment reads.
     */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    /**
     * 当前设置（EasyPhotosActivity 读取）
     */
    public static int count = 1;
    public static boolean showCamera;

    public static Builder createAlbum(FragmentActivity activity, boolean isShowCamera, GlideEngine imageEngine) {
        return new Builder(activity, isShowCamera);
    }

    public static class Builder {
        private final FragmentActivity mActivity;
        private final boolean mShowCamera;
        /**
         * Defaults to 1, which makes EasyPhotosActivity ask for a single pick.
         */
        private int mCount = 1;

        private Builder(FragmentActivity activity, boolean showCamera) {
            mActivity = activity;
            mShowCamera = showCamera;
        }

        /**
         * The value is not checked; with 0 or less, EasyPhotosActivity returns an empty path list.
         */
        public Builder setCount(int selectorMaxCount) {
            mCount = selectorMaxCount;
            return this;
        }

        public Builder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
            return this;
        }

        public Builder setPuzzleMenu(boolean shouldShow) {
            return this;
        }

        public Builder isCompress(boolean isCompress) {
            return this;
        }

        public Builder setCompressEngine(LubanCompressEngine compressEngine) {
            return this;
        }

        /**
         * 只写入设置，由调用方启动 EasyPhotosActivity
         */
        public void createSettingParams() {
            count = mCount;
            showCamera = mShowCamera;
        }

        public void start(SelectCallback callback) {
            createSettingParams();
            FragmentManager fm = mActivity.getSupportFragmentManager();
            ResultFragment fragment = new ResultFragment();
            fragment.callback = callback;
            // commitNowAllowingStateLoss attaches the fragment synchronously, so it is already
            // attached when startActivityForResult is called on it on the next line.
            fm.beginTransaction().add(fragment, ResultFragment.TAG).commitNowAllowingStateLoss();
            fragment.startActivityForResult(new Intent(mActivity, EasyPhotosActivity.class), ResultFragment.REQUEST_CODE);
        }
    }

    /**
     * 无界面 fragment，接收相册结果后回调 SelectCallback
     */
    public static class ResultFragment extends Fragment {
        static final String TAG = "EasyPhotosResultFragment";
        static final int REQUEST_CODE = 0x1a;
        SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the fragment, together with its callback field, survives a configuration
            // change of the host activity while the picker is open.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancel, another request code, missing data or a null callback skips the callback;
            // the fragment is still removed below.
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && callback != null) {
                ArrayList<String> paths = data.getStringArrayListExtra(RESULT_PATHS);
                // A result without the paths extra becomes an empty list, so the callback always
                // gets non-null lists.
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                ArrayList<Photo> photos = new ArrayList<>();
                for (String path : paths) {
                    File file = new File(path);
                    // Each Photo takes the file name and a file Uri built from the path: for
                    // /cache/a.jpg the name is a.jpg.
                    photos.add(new Photo(file.getName(), Uri.fromFile(file), path));
                }
                callback.onResult(photos, paths, data.getBooleanExtra(RESULT_SELECTED_ORIGINAL, false));
            }
            // getFragmentManager returns null once the fragment is detached; the check avoids
            // calling remove in that case.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
