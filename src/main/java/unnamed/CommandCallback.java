package unnamed;

/** Logs the result of the scrcpy command for an option. */
public final class CommandCallback implements ShellCallback {
    private final String option;

    public CommandCallback(int kind, String option) {
        this.option = option;
    }

    @Override
    public void onResult(RegistryEvent result) {
        Log2.info("ScrcpyLauncher", "option " + option + ": code " + result.code + ", out " + result.out + ", err " + result.err);
    }
}
