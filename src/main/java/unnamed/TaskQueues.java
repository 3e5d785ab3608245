package unnamed;

import java.util.concurrent.Executor;

/** A queue of tasks run on its executor. */
public final class TaskQueues {
    public final Executor executor;

    public TaskQueues(Executor executor) {
        this.executor = executor;
    }

    public static void execute(TaskQueues queue, String name, Task task) {
        queue.executor.execute(() -> task.run());
    }
}
