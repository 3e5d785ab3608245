/*
 * Anything that can hand out its SharedPreferences instance to callers.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceStore {
    SharedPreferences getPreferences();
}
