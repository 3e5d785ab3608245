package unnamed;

/** Takes a task's result or its failure. */
public class Promise {
    public Object result;
    public Exception error;

    public synchronized void complete(Object result) {
        this.result = result;
    }

    public synchronized void fail(Exception e) {
        this.error = e;
    }
}
