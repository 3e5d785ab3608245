/*
 * A callback that runs against a ContinuationFrame and returns a result.
 */
package unnamed;

public interface SuspendTarget {
    Object call(ContinuationFrame frame);
}
