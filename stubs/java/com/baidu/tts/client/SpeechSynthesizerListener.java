// Stand-in for the Baidu TTS SDK (not served by a registry): only the members this app calls.
package com.baidu.tts.client;

// Callbacks of the stand-in synthesizer: it speaks nothing and reports each utterance as started and finished.
public interface SpeechSynthesizerListener {

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);
}
