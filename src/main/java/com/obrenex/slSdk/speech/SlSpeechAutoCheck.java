/*
 * Checks a speech synthesis config on a background thread and posts the report to a Handler.
 * a(Context) returns one shared instance. a(config, handler) clears and refills the shared report
 * buffer under the instance lock, then posts the message. a() reads the buffer under the same
 * lock.
 */
package com.obrenex.slSdk.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

/**
 * 语音合成配置自检：检查 appId/appKey/secretKey 与离线模型文件，结果以 what=100 的消息发给 handler，
 * obj 为本对象，a() 返回检查结果文本
 */
public class SlSpeechAutoCheck {
    private static SlSpeechAutoCheck instance;

    private final StringBuilder result = new StringBuilder();

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static SlSpeechAutoCheck a(Context context) {
        synchronized (SlSpeechAutoCheck.class) {
            if (instance == null) {
                instance = new SlSpeechAutoCheck();
            }
            return instance;
        }
    }

    public void a(final SlSpeechInitConfig config, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock covers both clearing and filling, so a() called meanwhile waits and
                // never sees a half-built report; overlapping checks run one after another but
                // share one buffer.
                synchronized (SlSpeechAutoCheck.this) {
                    result.setLength(0);
                    check(config);
                }
                Message msg = handler.obtainMessage(100, SlSpeechAutoCheck.this);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public synchronized String a() {
        return result.toString();
    }

    private void check(SlSpeechInitConfig config) {
        // A null config yields a single error line and no other checks.
        if (config == null) {
            result.append("[ERROR] 配置为空\n");
            return;
        }
        append("appId", config.getAppId());
        append("appKey", config.getAppKey());
        append("secretKey", config.getSecretKey());
        result.append("[INFO] ttsMode: ").append(config.getTtsMode()).append("\n");
        Map<String, String> params = config.getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String path = entry.getValue();
                // Each params value is treated as a file path; an empty value counts as unreadable
                // without touching the file system.
                boolean canRead = !TextUtils.isEmpty(path) && new File(path).canRead();
                result.append(canRead ? "[INFO] " : "[ERROR] ")
                        .append(entry.getKey()).append(": ").append(path)
                        .append(canRead ? " 可读" : " 不可读").append("\n");
            }
        }
    }

    private void append(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            result.append("[ERROR] ").append(name).append(" 为空\n");
        } else {
            result.append("[INFO] ").append(name).append(": ").append(value).append("\n");
        }
    }
}
