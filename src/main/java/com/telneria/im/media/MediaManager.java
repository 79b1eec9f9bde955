/*
 * Plays voice clips through one static MediaPlayer and checks recorded files for a minimum length.
 * Each playSound frees the previous player first, so only one clip plays at a time. It then
 * prepares the new source asynchronously and reports the start and the end through the listener.
 * release also stops playback when called from outside.
 */
package com.telneria.im.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

/**
 * 语音播放
 */
public class MediaManager {

    /**
     * 小于该时长（毫秒）的录音视为无效
     */
    private static final long MIN_RECORD_DURATION = 1000;

    private static MediaPlayer sMediaPlayer;

    public static void playSound(String url, final OnMusicThreadStatusListener listener) {
        // Runs before the empty check, so passing an empty url still stops what is playing.
        release();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            sMediaPlayer = new MediaPlayer();
            sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onMusicThreadCompletion();
                    }
                }
            });
            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (listener != null) {
                        listener.onMusicThreadisPlaying();
                    }
                }
            });
            sMediaPlayer.setDataSource(url);
            // Preparation happens in the background, and playback starts in onPrepared, not here.
            sMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            if (listener != null) {
                // A failed setup is reported as completion, so the caller's playing state is reset
                // the same way as after a normal end.
                listener.onMusicThreadCompletion();
            }
        }
    }

    public static void release() {
        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }

    /**
     * 文件存在且时长不少于 1 秒
     */
    public static boolean isRecordValid(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds: "999" gives false and "1000" gives true. A
            // missing value gives false, and a non-numeric one throws and is caught below as
            // false.
            return duration != null && Long.parseLong(duration) >= MIN_RECORD_DURATION;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Release errors are ignored so they cannot replace the result already chosen.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public interface OnMusicThreadStatusListener {
        void onMusicThreadisPlaying();

        void onMusicThreadCompletion();
    }
}
