package unnamed;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class AppContext extends Activity {
}
