/*
 * An immutable record of a session id, a timestamp and extra string pairs. The map is held by
 * reference, not copied.
 */
package unnamed;

import java.util.Map;

public final class SessionEvent {
    public final String sessionId;
    public final long timestamp;
    public final Map<String, String> extra;

    public SessionEvent(String sessionId, long timestamp, Map<String, String> extra) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.extra = extra;
    }
}
