package unnamed;

import android.media.AudioManager;
import android.media.VolumeProvider;

/**
 * Matches the session's volume key presses against volumeSteps; each full sequence turns the screen
 * off, the next one on again, through ScrcpyLauncher. A wrong key restarts the count.
 */
public final class RemoteVolumeProvider {
    public final CountHolder countHolder;
    public final Integer[] volumeSteps;
    public final MediaSessionManager mediaSessionManager;
    public VolumeProvider volumeProvider;
    public boolean screenOff;

    public RemoteVolumeProvider(ValueHolder valueHolder, CountHolder countHolder, Integer[] volumeSteps,
            MediaSessionManager mediaSessionManager, int maxVolume, int currentVolume) {
        this.countHolder = countHolder;
        this.volumeSteps = volumeSteps;
        this.mediaSessionManager = mediaSessionManager;
    }

    public void onAdjustVolume(int direction) {
        // ADJUST_SAME comes with each key release, not a key press.
        if (direction == AudioManager.ADJUST_SAME) {
            return;
        }
        if (direction == volumeSteps[countHolder.count]) {
            countHolder.count++;
        } else {
            countHolder.count = direction == volumeSteps[0] ? 1 : 0;
        }
        if (countHolder.count == volumeSteps.length) {
            countHolder.count = 0;
            screenOff = !screenOff;
            ScrcpyLauncher.setOption(mediaSessionManager.prefs, screenOff ? "off" : "on");
        }
    }
}
