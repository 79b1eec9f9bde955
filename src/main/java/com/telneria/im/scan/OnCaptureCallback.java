package com.telneria.im.scan;

public interface OnCaptureCallback {

    /**
     * @return true 表示已处理结果
     */
    boolean onResultCallback(String result);
}
