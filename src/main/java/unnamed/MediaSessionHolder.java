package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.RemoteCallbackList;
import android.support.v4.media.session.PlaybackStateCompat;
import java.util.concurrent.atomic.AtomicReference;

/** The platform MediaSession, its controller callbacks and its last playback state. */
public final class MediaSessionHolder {
    public final MediaSession session;
    public final RemoteCallbackList<ControllerCallback> callbacks = new RemoteCallbackList<>();
    public final Object lock = new Object();
    public final Token token = new Token(this);
    public PlaybackStateCompat playbackState;

    public MediaSessionHolder(Context context, String tag) {
        session = new MediaSession(context, tag);
    }

    /** Points back to the holder until the session is released. */
    public static final class Token {
        public final AtomicReference<MediaSessionHolder> reference;

        Token(MediaSessionHolder holder) {
            reference = new AtomicReference<>(holder);
        }
    }
}
