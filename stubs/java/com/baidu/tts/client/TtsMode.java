// Stand-in for the Baidu TTS SDK (not served by a registry): only the members this app calls.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
