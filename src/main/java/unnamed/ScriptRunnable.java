package unnamed;

import net.brirenex.auto.MainActivity;

/**
 * The main screen's work launched in its scope. The page drives the script through the bridge,
 * so case 1 has nothing left to do.
 */
public final class ScriptRunnable implements Runnable {
    public final MainActivity activity;
    public final Object continuation;
    public final int kind;

    public ScriptRunnable(MainActivity activity, Object continuation, int kind) {
        this.activity = activity;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
