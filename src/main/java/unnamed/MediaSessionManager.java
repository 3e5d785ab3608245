package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Screen off by volume keys (turnOffScreen = MANUAL): AutoService opens the session here. */
public final class MediaSessionManager {
    public final Context context;
    public final SharedPreferences prefs;
    public MediaSessionWrapper session;

    public MediaSessionManager(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }
}
