/*
 * Each thread it makes first lowers its own priority to the Android background level and then runs
 * the task. It is also a daemon, so it won't keep the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the downloader's worker threads: background daemon threads.
 */
public final class PriorityFactory implements ThreadFactory {
    public final int kind;

    public PriorityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
        thread.setDaemon(true);
        return thread;
    }
}
