/*
 * Consumer loop for SoundPlayer's queue: it takes requests in order and plays each through the
 * player's pool until a stop request or the stop flag ends it.
 */
package unnamed;

class SoundLoopThread extends Thread {
    final SoundPlayer player;

    SoundLoopThread(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            while (!player.stop) {
                // take blocks while the queue is empty; the stop request queued by Destroy is what
                // wakes it.
                SoundRequest request = player.sounds.take();
                if (request.stop) {
                    player.stop = true;
                    break;
                }
                player.soundPool.play(request.soundID, request.lVolume,
                        request.rVolume, request.priority,
                        request.loop, request.rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
