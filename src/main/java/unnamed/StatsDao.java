/*
 * Reads rows of the stats table through the database's readable connection and maps each row to a
 * StatsRecord. Both public lookups go through query. It gets a null selection for all rows, or a
 * parameterized one for a single player and script type.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the stats table; nothing in the app writes it.
 */
public final class StatsDao {
    private static final String[] COLUMNS = {"player_id", "script_type", "stats_json", "updated_at"};
    public final AppDatabase database;

    public StatsDao(AppDatabase database) {
        this.database = database;
    }

    public List<StatsRecord> getAll() {
        return query(null, null);
    }

    /** The row of playerId and scriptType, null when absent. */
    public StatsRecord get(String playerId, String scriptType) {
        List<StatsRecord> rows = query("player_id = ? AND script_type = ?", new String[] {playerId, scriptType});
        // If several rows share the pair, only the first one the cursor returns is kept.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<StatsRecord> query(String selection, String[] args) {
        List<StatsRecord> result = new ArrayList<>();
        try (Cursor c = database.getReadableDatabase().query("stats", COLUMNS, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                // Column indexes follow COLUMNS. A NULL updated_at becomes a null Date; otherwise
                // the stored long is read as epoch milliseconds.
                result.add(new StatsRecord(c.getString(0), c.getString(1), c.getString(2),
                        c.isNull(3) ? null : new Date(c.getLong(3))));
            }
        }
        return result;
    }
}
