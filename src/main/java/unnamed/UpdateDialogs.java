package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

public final class UpdateDialogs {
    /**
     * The app's update is offered by the page (showUpgradeDialog); nothing is checked here.
     */
    public static void checkForUpdates(Activity activity) {
    }

    /**
     * Applies lang's locale and loads its translations from the assets when they exist.
     */
    public static void setLanguage(Context context, String lang) {
        LocaleHelper.applyLanguage(context, lang);
        if (TranslationManager.appContext == null) {
            TranslationManager.appContext = context.getApplicationContext();
        }
        JSONObject loaded = TranslationManager.loadAssetTranslation(lang);
        if (loaded != null) {
            TranslationManager.translations = loaded;
        }
    }

    /**
     * Shows the app-update dialog: the change log, an update button opening url, and a later
     * button. The returned holder's value is the dialog.
     */
    public static LazyHandler show(Activity activity, String apkName, final String url, String changeLogs,
            InputSanitizer strings, final UpdateListener listener) {
        AlertBuilder builder = new AlertBuilder(activity);
        builder.params.title = strings.get("app_update_title");
        builder.params.message = changeLogs;
        builder.params.positiveText = strings.get("app_update_now");
        builder.params.positiveListener = (DialogInterface dialog, int which) -> listener.onUpdate(url);
        builder.params.negativeText = strings.get("app_update_later");
        builder.params.cancelable = false;
        final UpdateResult dialog = builder.create();
        dialog.show();
        return new LazyHandler(() -> dialog);
    }

    public static void dismiss(UpdateResult dialog) {
        dialog.dismiss();
    }
}
