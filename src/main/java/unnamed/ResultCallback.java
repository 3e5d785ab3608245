/*
 * A callback told when work finishes, given the ShellExecutor it used.
 */
package unnamed;

public interface ResultCallback {
    void onComplete(ShellExecutor shell);
}
