/*
 * Wraps a SoundPool and a background thread. The constructor picks the pool builder by API level
 * and starts a SoundLoopThread that drains the sounds queue. Direct methods such as load, play and
 * setVolume call the pool on the caller's thread, while the array form of play only queues
 * SoundRequest objects for the thread to play in order. Destroy stops that thread through the
 * shared stop flag and a stop request; releasePool does the same and then releases the pool.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundPlayer {
    SoundPool soundPool;

    /**
     * Shared with SoundLoopThread, which consumes it.
     */
    public BlockingQueue<SoundRequest> sounds = new LinkedBlockingQueue<>();
    /**
     * Read by SoundLoopThread before each take; set by Destroy, or by the thread itself when it
     * takes a stop request.
     */
    public boolean stop = false;
    Thread playerThread;

    /**
     * max limits how many streams the pool plays at once; the thread starts here, so each instance
     * owns one running thread until Destroy.
     */
    public SoundPlayer(int max) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = createPool(max);
        } else {
            soundPool = createLegacyPool(max);
        }
        playerThread = new SoundLoopThread(this);
        playerThread.start();
    }

    // construct pool for older versions
    @SuppressWarnings("deprecation")
    private SoundPool createLegacyPool(int max) {
        // Plays on the music stream, with max as the stream limit.
        return new SoundPool(max, AudioManager.STREAM_MUSIC, 0);
    }

    // construct pool for api level >= Android L
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private SoundPool createPool(int max) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        return new SoundPool.Builder()
                .setMaxStreams(max)
                .setAudioAttributes(audioAttributes)
                .build();
    }

    /**
     * Sets the flag first so the loop exits at its next check, then queues a stop request to wake
     * a thread blocked in take; once the flag is seen, requests still in the queue are not played.
     */
    public void Destroy() {
        stop = true;
        sounds.add(new SoundRequest(true));
    }

    /**
     * Returns the pool's sound ID for later play calls; SoundPool loads the sound asynchronously.
     */
    public int load(String path, int priority) {
        return soundPool.load(path, priority);
    }

    public int load(AssetFileDescriptor afd, int priority) {
        return soundPool.load(afd, priority);
    }

    // pause sound
    public void pause(int streamID) {
        soundPool.pause(streamID);
    }

    public void autoPause() {
        soundPool.autoPause();
    }

    // resume sound
    public void resume(int streamID) {
        soundPool.resume(streamID);
    }

    public void autoResume() {
        soundPool.autoResume();
    }

    // play sound
    public int play(int soundID, float lv, float rv,
                    int priority, int loop, float rate) {
        return soundPool.play(soundID, lv, rv, priority, loop, rate);
    }

    /**
     * Shorthand with priority 1, no looping and normal rate; the stream ID is discarded.
     */
    public void play(int soundID, float lv, float rv) {
        soundPool.play(soundID, lv, rv, 1, 0, 1);
    }

    /**
     * Queues one request per ID for the loop thread, which starts them in array order; no stream
     * IDs come back.
     */
    public void play(int[] soundIDs, float lv, float rv,
                     int priority, int loop, float rate) {
        for (int i = 0; i < soundIDs.length; i++) {
            sounds.add(new SoundRequest(soundIDs[i], lv, rv,
                    priority, loop, rate));
        }
    }

    public void setLoop(int streamID, int loop) {
        soundPool.setLoop(streamID, loop);
    }

    public void setPriority(int streamID, int priority) {
        soundPool.setPriority(streamID, priority);
    }

    public void setRate(int streamID, float rate) {
        soundPool.setRate(streamID, rate);
    }

    public void setVolume(int streamID, float lv, float rv) {
        soundPool.setVolume(streamID, lv, rv);
    }

    public void stop(int streamID) {
        soundPool.stop(streamID);
    }

    public boolean unload(int soundID) {
        return soundPool.unload(soundID);
    }

    /**
     * Signals the loop thread to stop, then releases the pool; the pool cannot be used after
     * release.
     */
    public void releasePool() {
        Destroy();
        soundPool.release();
    }
}
