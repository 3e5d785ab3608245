/*
 * Reads and writes the messages table through AppDatabase: add stamps each row with the current
 * time, getMessagesSince returns one script type's rows from a given time on, and
 * getLastMessageTime gives the newest stamp. Kinds are stored as MessageType values and read back
 * with MessageType.valueOf, so writing rejects an unknown kind and reading fails on one.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages table. A type other than e, s, i, n, w is refused (IllegalArgumentException).
 */
public final class MessagesRepository {
    public final AppDatabase database;

    public MessagesRepository(AppDatabase database) {
        this.database = database;
    }

    /** The messages of scriptType created at or after time (ms), oldest first. */
    public List<Message> getMessagesSince(String scriptType, long time) {
        List<Message> result = new ArrayList<>();
        // The cursor is closed by try-with-resources even when building a Message throws.
        try (Cursor c = database.getReadableDatabase().query("messages",
                new String[] {"uid", "script_type", "key", "type", "params", "created_at"},
                "script_type = ? AND created_at >= ?", new String[] {scriptType, String.valueOf(time)},
                null, null, "created_at, uid")) {
            while (c.moveToNext()) {
                // valueOf throws IllegalArgumentException for a stored type outside e, s, i, n, w,
                // which aborts the whole read.
                result.add(new Message(c.getLong(0), c.getString(1), c.getString(2), MessageType.valueOf(c.getString(3)),
                        parse(c.getString(4)), new Date(c.getLong(5))));
            }
        }
        return result;
    }

    /** The newest created_at (ms) of scriptType's messages, 0 when none. */
    public long getLastMessageTime(String scriptType) {
        try (Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT MAX(created_at) FROM messages WHERE script_type = ?", new String[] {scriptType})) {
            // MAX over no rows yields one row holding NULL, which the isNull check turns into 0.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0L;
        }
    }

    public void add(String scriptType, String key, String type, JSONObject params) {
        ContentValues values = new ContentValues();
        values.put("script_type", scriptType);
        values.put("key", key);
        // valueOf both validates and stores: "w" is written as "w", while "x" throws before
        // anything is written.
        values.put("type", MessageType.valueOf(type).value);
        // A null params is stored as SQL NULL and read back as null.
        values.put("params", params == null ? null : params.toString());
        values.put("created_at", System.currentTimeMillis());
        // insertOrThrow raises SQLException on failure instead of returning -1.
        database.getWritableDatabase().insertOrThrow("messages", null, values);
    }

    private static JSONObject parse(String params) {
        if (params == null) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            // Malformed stored JSON reads as null, the same as missing parameters.
            return null;
        }
    }
}
