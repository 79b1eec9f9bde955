/*
 * Wraps the Baidu SpeechSynthesizer for offline text-to-speech behind a lazily created shared
 * instance. initTTs first makes sure the text model exists under an SLSDK folder on external
 * storage, copying the bundled speech assets there if it does not. It then configures the
 * synthesizer with credentials, model files, speaker, volume, speed and pitch, starts an
 * auto-check whose result is logged, and initialises the engine. speek must follow a successful
 * initTTs: it checks audio and storage permissions, requesting them if missing, and then speakText
 * hands the text to the synthesizer with the speaker for the requested voice.
 */
package com.obrenex.slSdk.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.obrenex.slSdk.R;
import com.obrenex.slSdk.enmu.SLVoiceEnum;
import com.obrenex.slSdk.listener.SlReqPermissinListener;
import com.obrenex.slSdk.speech.ISLOfflineConfig;
import com.obrenex.slSdk.speech.SlSpeechAutoCheck;
import com.obrenex.slSdk.speech.SlSpeechInitConfig;
import com.obrenex.slSdk.speech.SlSpeechListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SlSpeechUtil {
    /**
     * Created on the first getInstance call. Construction builds the handler field, so that first
     * call must run on a thread with a Looper.
     */
    private static SlSpeechUtil instance;
    private final String logTag = "SlSpeechUtil --> ";

    /**
     * Resolved at construction from the external storage root; the model paths below are built
     * from it.
     */
    private final String sdkDir = Environment.getExternalStorageDirectory().getPath() + "/SLSDK";      // 语音资源目录（即 /sdcard/SLSDK）
    private final String speechDirName = "speech";      // assets目录对应名称
    private final String textModelPath = sdkDir + "/bd_etts_text.dat";
    private final String femaleVoicePath = sdkDir + "/voice_female.dat";
    private SpeechSynthesizerListener speechListener = null;
    private TtsMode ttsMode;
    /**
     * Stays null until initTTs gets past the model check; speek and speakText use this to detect a
     * missing or failed initialisation.
     */
    protected SpeechSynthesizer synthesizer = null;


    public SlSpeechUtil() {

    }

    public static SlSpeechUtil getInstance() {
        if (instance == null) {
            synchronized (SlSpeechUtil.class) {
                instance = new SlSpeechUtil();
            }
        }
        return instance;
    }

    /**
     * 初始化转语音文字
     *
     * @param context  上下文
     * @param appId    百度AppId
     * @param appKey   百度AppKey
     * @param appScret 百度AppScret
     */
    public void initTTs(Context context, String appId, String appKey, String appScret, SLVoiceEnum type) {
        LoggerProxy.printable(true);
        // The mode comes from the shared ISLOfflineConfig setting, not a parameter, and is reused
        // below for the auto-check config and for initTts.
        ttsMode = ISLOfflineConfig.ttsMode;
        try {
            // Only the text model file is checked. If it is unreadable, the bundled speech assets
            // are copied into sdkDir with the overwrite flag set and the check runs once more; a
            // second failure shows a toast and stops.
            if (!isTtsDataReady()) {
                SlFileUtil.copyFromAssets(context.getApplicationContext().getAssets(), speechDirName, sdkDir, true);
                if (!isTtsDataReady()) {
                    Toast.makeText(context, "语音初始化失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (Exception e) {
            // An exception here is logged and initialisation stops, as when the model is missing.
            Log.e(logTag, e.getMessage());
            e.printStackTrace();
            return;
        }

        /**
         * 1. 获取实例
         */
        speechListener = new SlSpeechListener(handler);
        // Every setParam call below comes before the engine is initialised at the end of this
        // method.
        synthesizer = SpeechSynthesizer.getInstance();
        /**
         * 2. 设置listener
         */
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(speechListener);
        /**
         * 3. 设置appId，appKey.secretKey
         */
        synthesizer.setAppId(appId);
        synthesizer.setApiKey(appKey, appScret);
        /**
         * 4. 文本模型
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        /**
         * 5. 声音模型
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, getSpeechModelPath(type));
        /**
         * 6. 设置发音人
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, getSpeakerId(type));
        /**
         * 7. 设置音量，仅合成时生效
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        /**
         * 8. 设置合成的语速，0-9 默认 5
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        /**
         * 9. 设置合成的语调，0-9 默认 5
         */
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // The same model paths are repeated in this map for the auto-check config, so a change to
        // the paths set above must be mirrored here.
        Map<String, String> params = new HashMap();
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, getSpeechModelPath(type));
        SlSpeechInitConfig initConfig = new SlSpeechInitConfig(appId, appKey, appScret, ttsMode, params, speechListener);
        // The anonymous Handler binds to the calling thread's Looper, so initTTs must run on such
        // a thread. It reacts only to what == 100 and logs the check object's message while
        // holding that object's lock.
        SlSpeechAutoCheck.a(context).a(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    SlSpeechAutoCheck autoCheck = (SlSpeechAutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.a();
                        Log.w(logTag, message);
                    }
                }
            }
        });
        /**
         *  初始化引擎
         */
        synthesizer.initTts(ttsMode);
    }

    /**
     * 转语音文字播放,默认女声
     *
     * @param context 上下文
     * @param text    语音内容
     */

    public synchronized void speek(Context context, String text) {
        // Always uses the female voice.
        this.speek(context, SLVoiceEnum.VOICE_TYPE_FEMALE, text);
    }

    /**
     * 转语音文字播放
     *
     * @param context 上下文
     * @param type    男女声
     * @param text    语音内容
     */

    public synchronized void speek(Context context, SLVoiceEnum type, String text) {
        if (synthesizer == null) {
            Log.e(logTag, "[ERROR], 初始化失败");
            return;
        }
        // permission, tip and icon are parallel arrays: entry i of each describes the same
        // permission for the request.
        String[] permission = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] tip = new String[]{"录音", "读写"};
        int[] icon = new int[]{R.drawable.slsdk_permission_ic_storage, R.drawable.slsdk_permission_ic_storage};
        // If both permissions are already granted, the text is spoken at once. Otherwise it is
        // spoken from the success callback, and a refusal only shows a toast, so the text is
        // dropped.
        if (SlPermissionUtil.getInstance().appHasPermissions(context, permission)) {
            speakText(context, type, text, null);
        } else {
            SlPermissionUtil.getInstance().requestPermissions(context, permission, tip, icon, new SlReqPermissinListener() {
                @Override
                public void onSuccess() {
                    speakText(context, type, text, null);
                }

                @Override
                public void onFail(String errorMsg) {
                    Toast.makeText(context, "授权失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    final void speakText(Context context, SLVoiceEnum type, String text, String uuid) {
        if (synthesizer != null) {
            // A null or empty uuid is replaced by the current time in milliseconds as the
            // utterance id.
            String uuids = TextUtils.isEmpty(uuid) ? String.valueOf(System.currentTimeMillis()) : uuid;
            // 按本次指定的男女声播报
            if (type != null) {
                // Only the speaker changes per call; the voice model file stays the one chosen in
                // initTTs. A null type keeps the speaker that was last set.
                synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, getSpeakerId(type));
            }
            synthesizer.speak(text, uuids);
        }
    }

    /**
     * 获取语音模型路径
     */
    private String getSpeechModelPath(SLVoiceEnum type) {
        // Female is the default, covering VOICE_TYPE_FEMALE and any value without its own case.
        // type must not be null, since switching on a null enum throws NullPointerException.
        String path = femaleVoicePath;
        switch (type) {
            case VOICE_TYPE_MALE:
                path = sdkDir + "/voice_male.dat";
                break;
            case VOICE_TYPE_DUYY:
                path = sdkDir + "/voice_duyy.dat";
                break;
            case VOICE_TYPE_DUXY:
                path = sdkDir + "/voice_duxy.dat";
                break;
        }
        return path;
    }

    /**
     * 获取对应的发音人ID
     */
    private String getSpeakerId(SLVoiceEnum type) {
        // Male and any value without its own case keep "0". initTTs picks this id and the model
        // file from getSpeechModelPath with the same type.
        String speakerId = "0";
        switch (type) {
            case VOICE_TYPE_FEMALE:
                speakerId = "1";
                break;
            case VOICE_TYPE_DUYY:
                speakerId = "4";
                break;
            case VOICE_TYPE_DUXY:
                speakerId = "3";
                break;
        }
        return speakerId;
    }

    /**
     * Passed into SlSpeechListener; its handleMessage only defers to the default Handler
     * behaviour, so messages posted to it have no further effect here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private boolean isTtsDataReady() {
        String[] dataFiles = {textModelPath};
        for (String fileName : dataFiles) {
            File backuFile = new File(fileName);
            // canRead is false both for a missing file and for one without read access, so either
            // case triggers the asset copy in initTTs.
            if (!backuFile.canRead()) {
                Log.e(logTag, "[ERROR] 初始化失败！！！");
                return false;
            }
        }
        return true;
    }
}
