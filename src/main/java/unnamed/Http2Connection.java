/*
 * Tracks an HTTP/2 connection's open streams by id, the peer's settings, a listener for new
 * streams and settings, and a writer that applies and acknowledges settings. Closing copies and
 * empties the stream map while holding the connection's monitor, then closes each stream after
 * releasing it, so no stream lock is taken while the connection is held.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Http2Connection {
    public final String connectionName;
    public final Listener listener;
    public final Writer writer;
    public final TaskQueues settingsListenerQueue;
    /**
     * LinkedHashMap keeps insertion order, so close visits streams in the order they were added;
     * guarded by this connection's monitor.
     */
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    public Settings peerSettings = new Settings();

    public Http2Connection(String connectionName, Listener listener, Writer writer, TaskQueues settingsListenerQueue) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        this.settingsListenerQueue = settingsListenerQueue;
    }

    /** Closes every open stream with streamCode. */
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        Http2Stream[] open;
        synchronized (this) {
            // The snapshot lets streams be closed outside the lock; a stream added after this
            // point is not in it and stays open.
            open = streams.values().toArray(new Http2Stream[0]);
            streams.clear();
        }
        for (Http2Stream stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
    }

    public abstract static class Listener {
        public abstract void onStream(Http2Stream stream) throws IOException;

        public void onSettings(Http2Connection connection, Settings settings) {
        }
    }

    public interface Writer {
        void applyAndAckSettings(Settings settings) throws IOException;
    }
}
