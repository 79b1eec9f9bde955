/*
 * Analytics hooks: one error logger plus custom events. Each event takes its details as plain
 * strings, with HTTP code and message passed through unparsed, and load and download success
 * passed as booleans.
 */
package com.telneria.lib_common.h5.listener;

/**
 * 统计事件
 */
public interface IStatistic {

    void logError(String error);

    void addCustomEventWidthDraw(String ranAmount, String httpCode, String httpMsg);

    void addCustomEventH5Click(String h5url, String h5Title);

    void addCustomEventH5Load(String mTitle, boolean isSuccessed);

    void addCustomEventH5Download(String h5url, boolean isSuccessed);

    void addCustomEventUserLogin(String username, String httpCode, String httpMsg);

    void addCustomEventMsgListClick();

    void addCustomEventMsgDetailClick(String title);

    void addCustomEventTokenInvalid(String httpCode, String httpMsg);

    void addCustomEventPhoneChange(String oldPhone, String newPhone, String httpCode, String httpMsg);
}
