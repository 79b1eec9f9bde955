// Stand-in for the Baidu TTS SDK (not served by a registry): only the members this app calls.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Silent speech synthesizer: configuration is accepted, nothing is spoken; after initTts each
// speak() is reported to the listener on the main thread as started, fully progressed and finished.
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spid";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;

    private SpeechSynthesizerListener listener;
    private boolean initialized;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setParam(String key, String value) {
    }

    // 0: success
    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    // 0: accepted; -1 before initTts
    public int speak(final String text, final String utteranceId) {
        if (!initialized) {
            return -1;
        }
        final SpeechSynthesizerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onSpeechStart(utteranceId);
                    l.onSpeechProgressChanged(utteranceId, text == null ? 0 : text.length());
                    l.onSpeechFinish(utteranceId);
                }
            });
        }
        return 0;
    }
}
