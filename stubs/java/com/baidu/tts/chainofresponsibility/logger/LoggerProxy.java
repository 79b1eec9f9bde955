// Stand-in for the Baidu TTS SDK (not served by a registry): only the members this app calls.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    public static void printable(boolean printable) {
    }
}
