/*
 * Plays a bundled asset sound with an optional vibration pattern, as one lazily created shared
 * instance configured by chained setters. initMedia must supply a context before start, which
 * opens the asset, builds a fresh MediaPlayer and restarts it on each completion until the repeat
 * budget runs out. The isPlay flag makes start a no-op while playing; pause and stop clear it and
 * cancel vibration.
 */
package com.elvitro.earthquake.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

public class MediaPlayerService {
    public static String[] LOCK_MUSIC_ARRAY = new String[]{
            "E.mp3",
            "A.mp3", "B.mp3", "D.mp3", "C.mp3", "T.mp3"};
    Context context;
    MediaPlayer mediaPlayer;
    private String mediaName = "D.mp3";
    private Vibrator vibrator;
    private boolean isPlay;
    private boolean isVibrator = true;
    /**
     * Remaining extra plays; each completion consumes one and start does not reset it, so with 2
     * the sound plays three times, and later starts play once until it is set again.
     */
    private int soundCount = 100;

    private static MediaPlayerService playerService;

    public static MediaPlayerService getInstance() {
        if (playerService == null) {
            synchronized (MediaPlayerService.class) {
                if (playerService == null) {
                    playerService = new MediaPlayerService();
                }
            }
        }
        return playerService;
    }

    /**
     * 提示音循环次数
     */
    public MediaPlayerService setSoundCount(int soundCount) {
        this.soundCount = soundCount;
        return this;
    }

    public MediaPlayerService initMedia(Context context) {
        this.context = context;
        return this;
    }

    public MediaPlayerService setVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
        return this;
    }


    public MediaPlayerService setMediaName(int index) {
        // -1 selects the default clip; any other index must lie within LOCK_MUSIC_ARRAY or the
        // array access throws.
        if (index == -1) {
            mediaName = "D.mp3";
        } else {
            mediaName = LOCK_MUSIC_ARRAY[index];
        }
        return this;
    }

    public MediaPlayerService start() {
        if (isPlay) {
            return this;
        }
        try {
            // The previous player is stopped and released before a new one is built, so only one
            // player is held at a time.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(mediaName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (soundCount > 0) {
                        soundCount--;
                        mp.start();
                    } else {
                        // When the budget is spent, stop clears isPlay so a later start can play
                        // again.
                        stop();
                    }
                }
            });
        } catch (IOException e) {
            // A failure to open or prepare the asset is only printed; vibration still starts and
            // isPlay is still set.
            e.printStackTrace();
        }
        if (isVibrator) {
            if (vibrator != null) {
                vibrator.cancel();
            }
            // The pattern below waits 0 ms, then alternates one-second buzzes and pauses: ten
            // buzzes with nine gaps, about 19 seconds, played once.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            //pattern——用于设置开启与关闭震动的时间，参数为一个long型数组，依次为等待时长、震动时长、暂停时长……
            //repeat——为-1表示不重复
            vibrator.vibrate(new long[]{0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000}, -1);
        }
        isPlay = true;
        return this;
    }

    public MediaPlayerService pause() {
        isPlay = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        return this;
    }


    /**
     * Unlike pause, stop resets the player, but the player is only released on the next start.
     */
    public MediaPlayerService stop() {
        isPlay = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        return this;
    }

}
