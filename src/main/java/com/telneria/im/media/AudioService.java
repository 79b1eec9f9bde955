/*
 * Records microphone audio into AAC files in one directory, with a fresh random file name for each
 * recording. prepareAudio creates the directory, picks the name and starts the recorder. release
 * stops the recorder and keeps the file, while cancel stops it and deletes the file. The latest
 * path stays readable through getCurrentFilePath until cancel clears it.
 */
package com.telneria.im.media;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音：prepareAudio 开始录制到目录下的新文件，release 结束，cancel 结束并删除文件
 */
public class AudioService {

    private static AudioService sInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;

    private AudioService(String dir) {
        mDir = dir;
    }

    public static synchronized AudioService getInstance(String dir) {
        // A call with a different directory replaces the shared instance, while the same directory
        // returns the existing one.
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new AudioService(dir);
        }
        return sInstance;
    }

    public void prepareAudio() {
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".aac");
            mCurrentFilePath = file.getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is freed, but the chosen path stays set.
            releaseRecorder();
        }
    }

    /**
     * 结束录音，保留文件
     */
    public void release() {
        releaseRecorder();
    }

    /**
     * 结束录音并删除文件
     */
    public void cancel() {
        releaseRecorder();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                // stop can throw, for example when it is called just after start with no audio
                // captured. Catching it lets release still run.
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
