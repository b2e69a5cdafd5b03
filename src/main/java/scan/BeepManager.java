/*
 * Keeps one MediaPlayer for the chosen raw sound, created on first need and reused for every beep
 * until the sound changes or close runs.
 */
package scan;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the short beep of a successful scan.
 */
public final class BeepManager {

    private final Context context;
    private int beepRes;
    private MediaPlayer player;

    public BeepManager(Context context) {
        this.context = context;
    }

    public void setBeepSound(int rawRes) {
        // A new resource releases the old player so prepare loads the new one; the same id keeps
        // it.
        if (rawRes != beepRes) {
            close();
            beepRes = rawRes;
        }
    }

    /**
     * Loads the sound ahead of the first beep.
     */
    public void prepare() {
        // Zero means no sound is set, so no player is made and playBeep stays silent.
        if (player == null && beepRes != 0) {
            player = MediaPlayer.create(context, beepRes);
        }
    }

    public void playBeep() {
        prepare();
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }

    public void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
