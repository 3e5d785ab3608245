package unnamed;

/** A suspended call's frame: resumes with resume(result). */
public abstract class ContinuationFrame {
    public final ContinuationFrame completion;

    public ContinuationFrame(ContinuationFrame completion) {
        this.completion = completion;
    }

    public abstract Object resume(Object result);
}
