/*
 * Serializable settings passed to the camera screen through an Intent extra; the only value it
 * carries is the maximum video length.
 */
package com.telneria.im.cameralibrary.config;

import java.io.Serializable;

/**
 * 拍摄参数
 */
public class MediaPickerConfig implements Serializable {

    /**
     * 视频最长时长（毫秒）
     */
    private int maxVideoLength;

    public void setMaxVideoLength(int maxVideoLength) {
        this.maxVideoLength = maxVideoLength;
    }

    public int getMaxVideoLength() {
        return maxVideoLength;
    }
}
