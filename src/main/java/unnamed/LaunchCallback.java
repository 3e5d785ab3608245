package unnamed;

/**
 * After the game's activity was started: turns the screen off, or toasts that the start failed.
 */
public final class LaunchCallback implements ShellCallback {
    private final PrefsHolder holder;

    public LaunchCallback(PrefsHolder holder, int index) {
        this.holder = holder;
    }

    @Override
    public void onResult(RegistryEvent result) {
        if (result.isSuccess()) {
            ScrcpyLauncher.setOption(holder.prefs, "off");
        } else {
            Toaster.show(TranslationManager.appContext, TranslationManager.getCustomizedTranslation("unable_launch_pogo"));
        }
    }
}
