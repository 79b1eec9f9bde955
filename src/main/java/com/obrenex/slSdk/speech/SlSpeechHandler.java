/*
 * Message codes for speech status; statusDone and statusFinished share the value 2, so a handler
 * cannot tell them apart.
 */
package com.obrenex.slSdk.speech;

public interface SlSpeechHandler {
    public final static int statusIdle = 0;
    public final static int statusProgress = 1;
    public final static int statusDone = 2;
    public final static int statusFinished = 2;
}
