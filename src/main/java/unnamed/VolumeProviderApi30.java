/*
 * Uses the four-argument VolumeProvider constructor that exists from API 30, passing the volume
 * control id as null. Each onAdjustVolume direction is forwarded unchanged to the owner.
 */
package unnamed;

import android.media.VolumeProvider;

/** Relative remote volume (API 30+), key presses forwarded to RemoteVolumeProvider. */
public final class VolumeProviderApi30 extends VolumeProvider {
    private final RemoteVolumeProvider owner;

    public VolumeProviderApi30(RemoteVolumeProvider owner, int maxVolume, int currentVolume) {
        super(VOLUME_CONTROL_RELATIVE, maxVolume, currentVolume, null);
        this.owner = owner;
    }

    @Override
    public void onAdjustVolume(int direction) {
        owner.onAdjustVolume(direction);
    }
}
