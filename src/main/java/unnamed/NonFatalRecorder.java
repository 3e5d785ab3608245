/*
 * Holds the CrashReporter it was built with and adds no behaviour.
 */
package unnamed;

public final class NonFatalRecorder {
    public final CrashReporter controller;

    public NonFatalRecorder(CrashReporter controller) {
        this.controller = controller;
    }
}
