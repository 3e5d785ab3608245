package unnamed;

import android.widget.Toast;

import java.io.File;

/**
 * Toasts whether the app log reached Downloads.
 */
public final class ExportLogCallback implements ShellCallback {
    private final WebBridge bridge;
    private final File outputFile;

    public ExportLogCallback(File inputFile, WebBridge bridge, File outputFile, int index) {
        this.bridge = bridge;
        this.outputFile = outputFile;
    }

    @Override
    public void onResult(RegistryEvent result) {
        String message = result.isSuccess()
                ? TranslationManager.formatWithMap("export_log_success", CollectionUtils.mapOf(new KeyValuePair("file", outputFile.getAbsolutePath())))
                : TranslationManager.getCustomizedTranslation("export_log_failed");
        Toaster.show(Toast.LENGTH_LONG, bridge.getActivity(), message);
    }
}
