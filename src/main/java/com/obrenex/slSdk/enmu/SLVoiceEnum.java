/*
 * Four speech voice choices as bare constants with no attached data.
 */
package com.obrenex.slSdk.enmu;

/**
 * 语音播报发音类型
 */
public enum SLVoiceEnum {
    VOICE_TYPE_MALE,
    VOICE_TYPE_FEMALE,
    VOICE_TYPE_DUYY,
    VOICE_TYPE_DUXY
}
