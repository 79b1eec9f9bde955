/*
 * Holds the offline speech settings: asset names for the text model and four voice data files,
 * plus the TTS mode, which is set to MIX.
 */
package com.obrenex.slSdk.speech;

import com.baidu.tts.client.TtsMode;

public interface ISLOfflineConfig {

    public static final String textModelFile = "bd_etts_text.dat" ;

    public static final String maleVoiceFile = "voice_male.dat" ;
    public static final String femaleVoiceFile = "voice_female.dat" ;
    public static final String duxyVoiceFile = "voice_duxy.dat";
    public static final String duyyVoiceFile = "voice_duyy.dat";
    public static final TtsMode ttsMode = TtsMode.MIX;
}
