package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ActivityHelper {
    /**
     * Applies the stored language (CURRENT_LANGUAGE, default "en") to the screen before it
     * builds its views.
     */
    public static void apply(Activity activity) {
        String lang = activity.getSharedPreferences("net.brirenex.auto", Context.MODE_PRIVATE).getString("CURRENT_LANGUAGE", "en");
        LocaleHelper.applyLanguage(activity, lang);
    }
}
