/*
 * Plays the whole music library in shuffled order through one shared MediaPlayer and stops it on a
 * timer. All state is static: shuffleAll fills the queue and starts a fresh player, and each
 * completion pulls the next path. The stop task, run on the main looper, releases the player.
 */
package com.sylaza.vietmobi.music.library;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicPlayer {
    private static MediaPlayer player;
    private static final List<String> queue = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable stop = () -> {
        if (player != null) {
            player.release();
            player = null;
        }
    };

    public static void shuffleAll(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        queue.clear();
        while (cursor.moveToNext()) {
            queue.add(cursor.getString(0));
        }
        cursor.close();
        Collections.shuffle(queue);
        stop.run();
        player = new MediaPlayer();
        player.setOnCompletionListener(mediaPlayer -> playNext());
        playNext();
    }

    private static void playNext() {
        if (queue.isEmpty()) {
            return;
        }
        try {
            player.reset();
            // Takes the head of the queue, so each path plays at most once per shuffle; prepare
            // blocks until the source is ready.
            player.setDataSource(queue.remove(0));
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A source that fails to open is skipped for the next one; once the queue is empty the
            // player just stays idle.
            playNext();
        }
    }

    public static int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    /** A wall-clock time in milliseconds; a newer one replaces the older. */
    public static void setSleepTimerEndTime(long endTime) {
        handler.removeCallbacks(stop);
        // A past end time gives a negative delay, which Handler treats as zero, so the stop runs
        // on the looper's next pass; an end time 90 minutes ahead waits 5,400,000 ms.
        handler.postDelayed(stop, endTime - System.currentTimeMillis());
    }
}
