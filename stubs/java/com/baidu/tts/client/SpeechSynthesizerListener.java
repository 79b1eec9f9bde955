// Stand-in for the Baidu TTS SDK (not served by a registry): only the members this app calls.
package com.baidu.tts.client;

// The no-op synthesizer never calls back, so no callback methods are declared.
public interface SpeechSynthesizerListener {
}
