/*
 * Holds one stored stats row in four immutable fields and turns it into a JSON object for callers.
 * toJson parses statsJson into a nested object when it is valid JSON, and otherwise embeds the raw
 * text, so malformed stored text still reaches the output.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored stats row; statsJson and updatedAt may be null.
 */
public final class StatsRecord {
    public final String playerId;
    public final String scriptType;
    public final String statsJson;
    public final Date updatedAt;

    public StatsRecord(String playerId, String scriptType, String statsJson, Date updatedAt) {
        this.playerId = playerId;
        this.scriptType = scriptType;
        this.statsJson = statsJson;
        this.updatedAt = updatedAt;
    }

    /** {playerId, scriptType, stats (the parsed object, else the text), updatedAt (ms)}. */
    public JSONObject toJson() {
        // JSONObject.NULL rather than Java null keeps the "stats" key in the output, because put
        // with a null value removes the key instead.
        Object stats = JSONObject.NULL;
        if (statsJson != null) {
            try {
                stats = new JSONObject(statsJson);
            } catch (JSONException e) {
                // Text that is not a JSON object, such as "[1,2]" or "abc", is passed on as a
                // plain string.
                stats = statsJson;
            }
        }
        try {
            return new JSONObject()
                    .put("playerId", playerId)
                    .put("scriptType", scriptType)
                    .put("stats", stats)
                    .put("updatedAt", updatedAt == null ? JSONObject.NULL : updatedAt.getTime());
        } catch (JSONException e) {
            // The checked exception from put is rethrown unchecked, so toJson needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
