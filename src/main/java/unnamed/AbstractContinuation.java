package unnamed;

/** A suspended call's frame: resumes with invokeSuspend(result). */
public abstract class AbstractContinuation {
    public final AbstractContinuation completion;

    public AbstractContinuation(AbstractContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
