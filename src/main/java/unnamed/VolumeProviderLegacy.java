/*
 * Uses the three-argument VolumeProvider constructor, which takes no volume control id, so it also
 * serves older API levels. Each onAdjustVolume direction is forwarded unchanged to the owner.
 */
package unnamed;

import android.media.VolumeProvider;

/** Relative remote volume (before API 30), key presses forwarded to RemoteVolumeProvider. */
public final class VolumeProviderLegacy extends VolumeProvider {
    private final RemoteVolumeProvider owner;

    public VolumeProviderLegacy(RemoteVolumeProvider owner, int maxVolume, int currentVolume) {
        super(VOLUME_CONTROL_RELATIVE, maxVolume, currentVolume);
        this.owner = owner;
    }

    @Override
    public void onAdjustVolume(int direction) {
        owner.onAdjustVolume(direction);
    }
}
