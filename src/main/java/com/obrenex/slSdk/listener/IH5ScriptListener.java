/*
 * Success carries a code plus text; failure carries only text.
 */
package com.obrenex.slSdk.listener;

/**
 * H5 调用原生后的结果回调
 */
public interface IH5ScriptListener {
    void onH5Success(int code, String result);

    void onH5Fail(String result);
}
