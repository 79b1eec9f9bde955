/*
 * Listens to the proximity sensor and, only while a voice clip plays, sends audio to the earpiece
 * when something is near and back to the speaker when it moves away. register and unregister
 * bracket the listening, and unregister also forces speaker mode back. isSpeaker records the last
 * route set, so a reading switches output only when the route actually changes, and the listener
 * is told the new route.
 */
package com.telneria.im.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

/**
 * 距离传感器：播放语音时贴近耳朵切到听筒，离开切回扬声器
 */
public class AudioModeManger implements SensorEventListener {

    private final AudioManager mAudioManager;
    private final SensorManager mSensorManager;
    private final Sensor mProximitySensor;
    private OnSpeakerListener mOnSpeakerListener;
    private boolean isPlaying;
    private boolean isSpeaker = true;

    public AudioModeManger(Context context) {
        Context app = context.getApplicationContext();
        mAudioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no proximity sensor, in which case register does nothing.
        mProximitySensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void register() {
        if (mSensorManager != null && mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Restores speaker output even if playback left the earpiece active.
        setSpeakerOn(true);
    }

    public void setOnSpeakerListener(OnSpeakerListener listener) {
        mOnSpeakerListener = listener;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings while idle are ignored, so holding the phone to the ear between clips does not
        // change the route.
        if (!isPlaying) {
            return;
        }
        // Many proximity sensors report only 0 or their maximum range, so a reading at the maximum
        // means far (speaker) and anything below means near (earpiece).
        boolean far = event.values[0] >= mProximitySensor.getMaximumRange();
        if (far != isSpeaker) {
            setSpeakerOn(far);
            if (mOnSpeakerListener != null) {
                mOnSpeakerListener.onSpeakerChanged(far);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setSpeakerOn(boolean on) {
        isSpeaker = on;
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(on);
        // Earpiece playback uses communication mode with speakerphone off, and speaker playback
        // returns to normal mode.
        mAudioManager.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
    }

    public interface OnSpeakerListener {
        void onSpeakerChanged(boolean isSpeaker);
    }
}
