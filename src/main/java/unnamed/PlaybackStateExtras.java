package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

/** Sets the extras of a platform PlaybackState builder. */
public final class PlaybackStateExtras {
    public static void setExtras(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
