/*
 * Turns speech engine callbacks into messages for the given Handler. Progress events carry the
 * percentage in arg1. Text reports are sent under statusIdle and carry the text plus a newline in
 * obj.
 */
package com.obrenex.slSdk.speech;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SlSpeechListener extends SlSpeechMessageListener {
    private static final String TAG = "UiMessageListener";
    private Handler handler;

    public SlSpeechListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDataArrived(String utteranceId, byte[] bytes, int progress) {
        super.onDataArrived(utteranceId, bytes, progress);
        // Each data chunk sends what 2 (statusFinished) with its progress in arg1, after the base
        // class has handled the chunk.
        Message message = this.handler.obtainMessage(SlSpeechHandler.statusFinished, progress, 0);
        this.handler.sendMessage(message);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        // The base class is not called here; only a statusProgress message with the progress in
        // arg1 is sent.
        Message message = this.handler.obtainMessage(SlSpeechHandler.statusProgress, progress, 0);
        this.handler.sendMessage(message);
    }

    protected void logMessage(String text) {
        this.reportMessage(text, false);
    }

    @Override
    protected void reportMessage(String text, boolean isError) {
        this.sendMessage(text, isError, SlSpeechHandler.statusIdle);
    }

    protected void sendMessage(String message, boolean isError, int what) {
        // Calling super.reportMessage rather than this.reportMessage keeps this call from looping
        // back into the override, which itself calls this method.
        super.reportMessage(message, isError);
        // Without a handler the text still reaches the base class, but it is neither sent nor
        // logged.
        if (this.handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message + "\n";
            this.handler.sendMessage(msg);
            Log.i(TAG, message);
        }

    }
}
