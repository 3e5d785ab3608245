package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: messages and stats. Times are epoch milliseconds.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    public static final String NAME = "brirenex.db";

    public AppDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (uid INTEGER PRIMARY KEY AUTOINCREMENT, script_type TEXT, key TEXT,"
                + " type TEXT, params TEXT, created_at INTEGER)");
        db.execSQL("CREATE TABLE stats (player_id TEXT, script_type TEXT, stats_json TEXT, updated_at INTEGER,"
                + " PRIMARY KEY (player_id, script_type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
