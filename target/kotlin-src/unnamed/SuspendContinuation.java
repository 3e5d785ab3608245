package unnamed;

public final class SuspendContinuation extends AbstractContinuation {
    public Object savedObject;
    public Throwable savedError;
    public int savedInt;
    public Object lastInput;
    public int flags;
    public final SuspendingOperation delegate;

    public SuspendContinuation(SuspendingOperation delegate, AbstractContinuation cont) {
        super(cont);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastInput = result;
        this.flags |= Integer.MIN_VALUE;
        return this.delegate.execute(null, null, this);
    }
}
