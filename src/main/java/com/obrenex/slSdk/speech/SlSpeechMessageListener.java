/*
 * Speech synthesizer listener that logs the start and finish of each utterance and ignores data
 * and progress events.
 */
package com.obrenex.slSdk.speech;

import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 语音合成回调，默认只打印日志
 */
public class SlSpeechMessageListener implements SpeechSynthesizerListener {
    private static final String TAG = "MessageListener";

    public void onDataArrived(String utteranceId, byte[] bytes, int progress) {
    }

    public void onSpeechStart(String utteranceId) {
        reportMessage("播放开始：" + utteranceId, false);
    }

    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    public void onSpeechFinish(String utteranceId) {
        reportMessage("播放结束：" + utteranceId, false);
    }

    /**
     * Errors go to Log.e and other messages to Log.i; the method is protected, so a subclass can
     * override it to send messages elsewhere.
     */
    protected void reportMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}
