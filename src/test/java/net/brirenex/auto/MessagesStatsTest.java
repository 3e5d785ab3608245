/*
 * Robolectric tests for the JSON the web bridge returns for messages and stats, and for the
 * messages repository's last-message time. Every test shares one writable SQLite database taken
 * from the application's container, and the After hook closes it. Rows are inserted with raw SQL,
 * so created_at can be set a chosen number of milliseconds before now.
 */
package net.brirenex.auto;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RetryHandler;
import unnamed.WebBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesStatsTest {
    final BrireNexApplication app = (BrireNexApplication) RuntimeEnvironment.getApplication();
    final RetryHandler store = app.container;
    /**
     * Opened when each test instance is built, so the inserts and the bridge calls that follow
     * read and write the same database.
     */
    final SQLiteDatabase db = store.database.getWritableDatabase();

    @After
    public void close() {
        store.database.close();
    }

    WebBridge bridge() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().jsBridge;
    }

    /**
     * Stores one row whose type column is always 's' and whose created_at is now minus ageMs. For
     * example, ageMs of 25 * 3600_000 puts the row 25 hours in the past.
     */
    void message(String type, String key, String params, long ageMs) {
        db.execSQL("INSERT INTO messages (script_type, key, type, params, created_at) VALUES (?, ?, 's', ?, ?)",
                new Object[] {type, key, params, System.currentTimeMillis() - ageMs});
    }

    @Test
    public void getMessagesGivesTheLastDayOfTheScriptType() throws Exception {
        // The stored script type picks which rows getMessages returns, so the PAC row below is
        // left out.
        app.getSharedPreferences("net.brirenex.auto", 0).edit().putString("SCRIPT_TYPE", "AUTO_GRUNT").commit();
        message("AUTO_GRUNT", "export_log_success", "{\"file\":\"a.txt\"}", 60_000);
        message("AUTO_GRUNT", "export_log_success", null, 1000);
        // At 25 hours old this row falls outside the last day. Together with the PAC row, that
        // leaves 2 of the 4 rows.
        message("AUTO_GRUNT", "export_log_empty", null, 25 * 3600_000L);
        message("PAC", "export_log_empty", null, 1000);
        JSONArray got = new JSONArray(bridge().getMessages());
        assertEquals(2, got.length());
        JSONObject first = got.getJSONObject(0);
        // The first element is the row inserted first (uid 1), and its message is built from the
        // key plus the file named in params. The row with null params gives the same text with
        // nothing after "to ".
        assertEquals("Log exported to a.txt", first.getString("message"));
        assertEquals("s", first.getString("type"));
        assertTrue(first.getLong("created_at") > System.currentTimeMillis() - 120_000);
        assertEquals(1, first.getLong("uid"));
        assertEquals("Log exported to ", got.getJSONObject(1).getString("message"));
    }

    @Test
    public void getStatsGivesEveryRow() throws Exception {
        // Values are positional: player id, script type, stats JSON text, updated-at time.
        db.execSQL("INSERT INTO stats VALUES (?, ?, ?, ?)", new Object[] {"p1", "PAC", "{\"caught\":3}", 5000L});
        db.execSQL("INSERT INTO stats VALUES (?, ?, ?, ?)", new Object[] {"p2", "PAK", null, null});
        JSONArray got = new JSONArray(bridge().getStats());
        assertEquals(2, got.length());
        JSONObject p1 = got.getJSONObject(0);
        assertEquals("p1", p1.getString("playerId"));
        assertEquals("PAC", p1.getString("scriptType"));
        assertEquals(3, p1.getJSONObject("stats").getInt("caught"));
        assertEquals(5000L, p1.getLong("updatedAt"));
        // A null stats column comes back as JSON null rather than as an empty object.
        assertTrue(got.getJSONObject(1).isNull("stats"));
        // A lookup matches only when both the player id and the script type match, so p1 stored
        // under PAC is not found under PAK.
        assertNull(store.statsRepository().getStatsBy("p1", "PAK"));
    }

    @Test
    public void lastMessageTimeIsZeroWithoutMessages() {
        // An empty table gives 0. A row added afterwards is stamped with the current time, and
        // that time is counted only for its own script type.
        assertEquals(0L, store.messagesRepository().getLastMessageTime("PAC"));
        long before = System.currentTimeMillis();
        store.messagesRepository().add("PAC", "export_log_empty", "w", null);
        assertTrue(store.messagesRepository().getLastMessageTime("PAC") >= before);
        assertEquals(0L, store.messagesRepository().getLastMessageTime("PAK"));
    }
}
