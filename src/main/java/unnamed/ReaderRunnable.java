/*
 * Holds a reference to an Http2Connection for later use.
 */
package unnamed;

public final class ReaderRunnable {
    public final Http2Connection connection;

    public ReaderRunnable(Http2Connection connection) {
        this.connection = connection;
    }
}
