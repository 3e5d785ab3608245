/*
 * Wraps a single Promise in a final field set at construction.
 */
package unnamed;

public final class TaskHolder {
    public final Promise promise;

    public TaskHolder(Promise promise) {
        this.promise = promise;
    }
}
