package unnamed;

import android.content.Context;
import java.util.ArrayList;

/** A media session with its active-state listeners (none are added). */
public final class MediaSessionWrapper {
    public final MediaSessionHolder impl;
    public final ArrayList<Object> listeners = new ArrayList<>();

    public MediaSessionWrapper(Context context, String tag) {
        impl = new MediaSessionHolder(context, tag);
    }
}
