/*
 * A continuation that, when resumed, stores the incoming value in result. It then marks
 * resumeState and calls Dispatcher.execute again with itself as the continuation argument.
 */
package unnamed;

public final class ResumeContinuation extends Continuation {
    public final Dispatcher dispatcher;
    public Object result;
    public int resumeState;
    public ExecutionFrame frame;
    public String pendingTag;

    public ResumeContinuation(Dispatcher dispatcher, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets the top bit of resumeState and keeps all lower bits as
        // they were.
        this.resumeState |= Integer.MIN_VALUE;
        return Dispatcher.execute(this.dispatcher, null, null, this);
    }
}
