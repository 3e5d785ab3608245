package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleHelper {
    /**
     * Makes lang (a tag such as "en" or "pt-BR") the default locale and the locale of context's
     * resources.
     */
    public static void applyLanguage(Context context, String lang) {
        Locale locale = Locale.forLanguageTag(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
