/*
 * An immutable stored message: row id, script type, key, kind, optional JSON parameters and
 * creation time.
 */
package unnamed;

import java.util.Date;

import org.json.JSONObject;

/**
 * A stored message row; params may be null.
 */
public final class Message {
    public final long uid;
    public final String scriptType;
    public final String key;
    public final MessageType type;
    public final JSONObject params;
    /**
     * Built from created_at in milliseconds since the epoch.
     */
    public final Date createdAt;

    public Message(long uid, String scriptType, String key, MessageType type, JSONObject params, Date createdAt) {
        this.uid = uid;
        this.scriptType = scriptType;
        this.key = key;
        this.type = type;
        this.params = params;
        this.createdAt = createdAt;
    }
}
