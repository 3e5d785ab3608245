package unnamed;

import android.os.StrictMode;

/** Thread priority and StrictMode policy (may be null) for a task's thread. */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
