/*
 * Shared singleton that collects preview settings and opens ImagePreviewActivity, which reads the
 * image list, index, load strategy and error placeholder back from this same instance. Settings
 * persist between uses, so a caller that skips a setter inherits the previous caller's value.
 * start checks its inputs, clamps the index and clears the stored Activity after launching.
 */
package com.telneria.im.imagepreview;

import android.app.Activity;
import android.content.Intent;

import com.telneria.im.imagepreview.bean.ImageInfo;
import com.telneria.im.imagepreview.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览的参数构建器，start() 打开 ImagePreviewActivity
 */
public class ImagePreview {

    public enum LoadStrategy {
        /**
         * 先显示缩略图，再加载原图
         */
        Default,
        /**
         * 只加载原图
         */
        AlwaysOrigin
    }

    private static final ImagePreview sInstance = new ImagePreview();

    private Activity mContext;
    private int mIndex;
    /**
     * Never null: setImageInfoList turns null into an empty list, which start then rejects.
     */
    private List<ImageInfo> mImageInfoList = new ArrayList<>();
    private LoadStrategy mLoadStrategy = LoadStrategy.Default;
    private String mFolderName;
    private int mZoomTransitionDuration;
    private boolean mEnableDragClose;
    private boolean mEnableUpDragClose;
    private int mErrorPlaceHolder;
    private boolean mShowDownButton = true;

    public static ImagePreview getInstance() {
        return sInstance;
    }

    public ImagePreview setContext(Activity context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        // The list is kept by reference, so changing it later changes what an open preview reads.
        mImageInfoList = imageInfoList == null ? new ArrayList<ImageInfo>() : imageInfoList;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        mLoadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        mFolderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        mZoomTransitionDuration = duration;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        mEnableDragClose = enable;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enable) {
        mEnableUpDragClose = enable;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int resId) {
        mErrorPlaceHolder = resId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        mShowDownButton = show;
        return this;
    }

    public List<ImageInfo> getImageInfoList() {
        return mImageInfoList;
    }

    public int getIndex() {
        return mIndex;
    }

    public LoadStrategy getLoadStrategy() {
        return mLoadStrategy;
    }

    public int getErrorPlaceHolder() {
        return mErrorPlaceHolder;
    }

    public void start() {
        // With no Activity or no images, nothing opens.
        if (mContext == null || mImageInfoList.isEmpty()) {
            return;
        }
        // An out-of-range index falls back to the first image: with three images, index 3 or -1
        // becomes 0.
        if (mIndex < 0 || mIndex >= mImageInfoList.size()) {
            mIndex = 0;
        }
        mContext.startActivity(new Intent(mContext, ImagePreviewActivity.class));
        // Clears the Activity so the singleton does not keep it; every start needs a new
        // setContext.
        mContext = null;
    }
}
