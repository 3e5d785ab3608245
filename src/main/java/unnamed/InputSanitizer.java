package unnamed;

import org.json.JSONObject;

import net.brirenex.auto.MainActivity;

/**
 * The texts of the app-update dialog, translated, with the update info's fields as
 * placeholders (e.g. {{newerVersionName}}).
 */
public final class InputSanitizer {
    public final JSONObject info;
    public final int kind;
    public final MainActivity activity;

    public InputSanitizer(JSONObject info, int kind, MainActivity activity) {
        this.info = info;
        this.kind = kind;
        this.activity = activity;
    }

    public String get(String key) {
        return TranslationManager.formatWithJsonParams(key, info);
    }
}
