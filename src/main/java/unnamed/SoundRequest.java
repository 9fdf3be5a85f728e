/*
 * Queued play request for SoundPlayer's loop thread; the defaults mean play once at priority 1 and
 * normal rate.
 */
package unnamed;

public class SoundRequest {
    public int soundID;
    public float lVolume, rVolume;
    public int loop = 0;
    public float rate = 1f;
    public int priority = 1;
    public boolean stop = false;

    /**
     * Uses one volume for both channels.
     */
    public SoundRequest(int soundID, float v) {
        this.soundID = soundID;
        this.lVolume = v;
        this.rVolume = v;
    }

    public SoundRequest(int soundID, float lv, float rv,
                        int priority, int loop, float rate) {
        this.soundID = soundID;
        this.lVolume = lv;
        this.rVolume = rv;
        this.priority = priority;
        this.loop = loop;
        this.rate = rate;
    }

    /**
     * Builds the stop request that ends the loop thread; its sound fields keep their defaults.
     */
    public SoundRequest(boolean stop) {
        this.stop = stop;
    }
}
