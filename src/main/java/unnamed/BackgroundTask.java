package unnamed;

import org.json.JSONObject;

/**
 * The app's start-up work off the main thread. Kind 1 loads the English texts from the assets into
 * the fallback set of TranslationManager.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            JSONObject english = TranslationManager.loadAssetTranslation("en");
            if (english != null) {
                TranslationManager.fallbackTranslations = english;
            }
        }
    }
}
