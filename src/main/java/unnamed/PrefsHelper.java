package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Background helpers: a package force-stop followed by a task, a supplier run off the main thread,
 * and the screen-off option kept when no offScreenPath is set.
 */
public final class PrefsHelper {
    /** The last option of TaskDispatcher 11 that had no offScreenPath to run with. */
    public static volatile String fallbackOption;

    /** Force-stops packageName through the shell, then runs task. */
    public static void execute(String packageName, String tag, Runnable task) {
        ShellExecutor.execute("am force-stop " + packageName, null, null, result -> {
            Log2.info(tag, "am force-stop " + packageName + ": " + result.code);
            task.run();
        });
    }

    public static void execute(Function0<?> task) {
        ShellExecutor.executor.execute(task::invoke);
    }

    public static void saveFallback(String option) {
        fallbackOption = option;
    }
}
