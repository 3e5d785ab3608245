/*
 * A two-argument operation that also receives an AbstractContinuation and returns a result.
 */
package unnamed;

public interface SuspendingOperation {
    Object execute(Object first, Object second, AbstractContinuation continuation);
}
