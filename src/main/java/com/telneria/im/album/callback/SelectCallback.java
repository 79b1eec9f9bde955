/*
 * Receives the picked images as Photo objects and as plain paths in matching order, plus the
 * original flag.
 */
package com.telneria.im.album.callback;

import com.telneria.im.album.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 相册选择结果
 */
public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
