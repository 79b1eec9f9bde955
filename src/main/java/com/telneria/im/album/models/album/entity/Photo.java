/*
 * Plain holder for one picked image: its file name, file Uri and absolute path, set by the
 * constructor.
 */
package com.telneria.im.album.models.album.entity;

import android.net.Uri;

/**
 * 相册中选中的一张图片
 */
public class Photo {

    public String name;
    public Uri uri;
    public String path;

    public Photo(String name, Uri uri, String path) {
        this.name = name;
        this.uri = uri;
        this.path = path;
    }
}
