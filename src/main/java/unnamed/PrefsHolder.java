/*
 * Keeps a SharedPreferences reference in a final field for later reads.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(int index, SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
