/*
 * Shows a long toast once the move finishes: on success a translated text with the file's absolute
 * path filled into its file placeholder, otherwise a translated failure text.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

/**
 * Toasts whether the settings file reached Downloads.
 */
public final class MoveCallback implements ShellCallback {
    private final WebBridge bridge;
    private final File file;

    public MoveCallback(WebBridge bridge, int index, File file) {
        this.bridge = bridge;
        this.file = file;
    }

    @Override
    public void onResult(RegistryEvent result) {
        String message = result.isSuccess()
                ? TranslationManager.formatWithMap("export_settings_success", CollectionUtils.mapOf(new KeyValuePair("file", file.getAbsolutePath())))
                : TranslationManager.getCustomizedTranslation("unable_export_settings");
        Toaster.show(Toast.LENGTH_LONG, bridge.getActivity(), message);
    }
}
