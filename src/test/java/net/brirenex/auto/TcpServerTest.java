/*
 * Tests, under Robolectric, the line-based JSON socket server that AutoService opens on the port
 * stored in the "socketPort" preference. Each test picks a free loopback port and stores it before
 * the service is created. Requests go through send, which writes one newline-ended request on a
 * new connection and parses the single reply line. call wraps an action, the fixed requestId "r1",
 * customData and data into such a request. The preferences and the app database are the state
 * shared between the test and the service.
 */
package net.brirenex.auto;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TcpServerTest {
    final BrireNexApplication app = (BrireNexApplication) RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("net.brirenex.auto", 0);
    int port;
    ServiceController<AutoService> service;

    @Before
    public void startService() throws Exception {
        // Binding to port 0 lets the system pick a free loopback port; the try block closes the
        // socket again so the service can bind that same port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        // commit() writes synchronously, so the port is stored before create() runs the service's
        // onCreate.
        prefs.edit().putInt("socketPort", port).commit();
        // Only create() is called, so the listener must be up once onCreate returns; the tests
        // connect right after.
        service = Robolectric.buildService(AutoService.class, new Intent(app, AutoService.class)).create();
    }

    @After
    public void stopService() {
        // serverStopsWithTheService destroys the service itself and nulls the field, which skips a
        // second destroy here.
        if (service != null) service.destroy();
    }

    /**
     * Each request gets its own connection. The 10-second read timeout makes a silent server fail
     * the test instead of hanging it, and the reply must fit on one line.
     */
    JSONObject send(String line) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.setSoTimeout(10_000);
            s.getOutputStream().write((line + "\n").getBytes(UTF_8));
            return new JSONObject(new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8)).readLine());
        }
    }

    /**
     * A null custom or data leaves that key out, because put with a null value removes the name.
     */
    JSONObject call(String action, JSONObject custom, JSONObject data) throws Exception {
        return send(new JSONObject().put("actionKey", action).put("requestId", "r1")
                .put("customData", custom).put("data", data).toString());
    }

    @Test
    public void getConfigsGivesTheScriptConfigWithTheAppKeys() throws Exception {
        // SCRIPT_TYPE selects APP_CONFIG_AUTO_GRUNT as the script config. baseCoordinates appears
        // both there and as its own preference.
        prefs.edit().putString("SCRIPT_TYPE", "AUTO_GRUNT")
                .putString("APP_CONFIG_AUTO_GRUNT", "{\"speed\":5,\"baseCoordinates\":[]}")
                .putString("SPONSOR_TOKEN", "tok").putString("GIVE_AWAY_DATA", "gift")
                .putBoolean("PUSH_NOTIFICATION", true).putString("LAST_CATCH_LOCATION", "{\"lat\":1}")
                .putLong("LAST_CATCH_TIME", 42L).putString("pogoVersionName", "0.9")
                .putString("baseCoordinates", "[{\"isDefault\":true,\"coordinates\":[[1.5,2.5]]}]")
                .putString("homeCoordinates", "[[1.5,2.5]]").putInt("CURRENT_COORDINATE_INDEX", 2).commit();
        JSONObject reply = call("ActionGetConfigs", new JSONObject(), null);
        assertEquals("r1", reply.getString("requestId"));
        assertEquals("DATA", reply.getString("status"));
        JSONObject data = reply.getJSONObject("data");
        // speed comes from the script config JSON, and the other fields from separate preferences
        // merged into the same data object.
        assertEquals(5, data.getInt("speed"));
        assertTrue(data.getBoolean("isSponsor"));
        assertEquals("gift", data.getString("giveAwayData"));
        assertTrue(data.getBoolean("pushNotification"));
        assertEquals("tok", data.getString("authToken"));
        assertEquals(1, data.getJSONObject("lastCatchLocation").getInt("lat"));
        assertEquals(42L, data.getLong("lastCatchTime"));
        assertEquals("0.9", data.getString("pogoVersionName"));
        // homeCoordinates comes back as a JSON array rather than the stored string;
        // CURRENT_COORDINATE_INDEX comes back as coordinateIndex.
        assertEquals("[[1.5,2.5]]", data.getJSONArray("homeCoordinates").toString());
        assertEquals(2, data.getInt("coordinateIndex"));
        // Although both the script config and the preferences hold baseCoordinates, the reply must
        // not carry it.
        assertFalse(data.has("baseCoordinates"));
        assertEquals(app.getPackageName(), data.getString("packageName"));
    }

    @Test
    public void forwardRequestReturnsTheRemoteBody() throws Exception {
        // Port 0 gives the HTTP server a free port. The handler echoes the method, the
        // Content-Type header and the body on one line, so the reply shows exactly what the
        // forwarder sent.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api", ex -> {
            byte[] out = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(ex.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        try {
            // The target URL, method and content type travel in customData, and the request body
            // in data.body.
            JSONObject reply = call("ForwardRequest", new JSONObject()
                    .put("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/api")
                    .put("method", "PUT").put("contentType", "application/json"),
                    new JSONObject().put("body", "{\"a\":1}"));
            assertEquals("SUCCESS", reply.getString("status"));
            // The received header is "application/json; charset=utf-8", so the forwarder adds a
            // charset to the given type. The remote body comes back under data.body.
            assertEquals("PUT application/json; charset=utf-8 {\"a\":1}", reply.getJSONObject("data").getString("body"));
        } finally {
            // Stopping in finally frees the HTTP port even when an assertion fails.
            http.stop(0);
        }
    }

    void stats(String player, String json, long age) {
        // The values are positional: player, the fixed script type 'PAC', the JSON text, and a
        // time that lies age milliseconds in the past.
        app.container.database.getWritableDatabase().execSQL("INSERT INTO stats VALUES (?, 'PAC', ?, ?)",
                new Object[] {player, json, System.currentTimeMillis() - age});
    }

    JSONObject getStats(String player) throws Exception {
        return call("ActionGetStats", new JSONObject().put("playerId", player).put("scriptType", "PAC"), null);
    }

    @Test
    public void getStatsGivesTheRowWithinTheDay() throws Exception {
        stats("fresh", "{\"caught\":7}", 1000);
        // 25 × 3,600,000 ms is 90,000,000 ms, which is 25 hours and so older than one day; the
        // 1000 ms rows are one second old.
        stats("old", "{\"caught\":1}", 25 * 3600_000L);
        stats("empty", "", 1000);
        assertEquals(7, getStats("fresh").getJSONObject("data").getInt("caught"));
        // While clearStatsAfter24H is unset, a row that is 25 hours old is still returned.
        assertEquals(1, getStats("old").getJSONObject("data").getInt("caught"));
        prefs.edit().putBoolean("clearStatsAfter24H", true).commit();
        // With the flag set, the old row, a row with an empty JSON string and a player with no row
        // all give a DATA reply without a data key.
        for (String player : new String[] {"old", "empty", "absent"}) {
            JSONObject reply = getStats(player);
            assertEquals("DATA", reply.getString("status"));
            assertFalse(player, reply.has("data"));
        }
        // Leaving out scriptType gives an ERROR reply, not an empty result.
        JSONObject missing = call("ActionGetStats", new JSONObject().put("playerId", "fresh"), null);
        assertEquals("ERROR", missing.getString("status"));
        assertEquals("Missing playerId or scriptType", missing.getString("errorMessage"));
    }

    @Test
    public void badJsonAndUnknownActionAreErrors() throws Exception {
        // A line that does not parse still gets an ERROR reply on the same connection.
        JSONObject bad = send("{not json");
        assertEquals("ERROR", bad.getString("status"));
        assertEquals("Invalid message format", bad.getString("errorMessage"));
        JSONObject unknown = call("Nope", new JSONObject(), null);
        assertEquals("ERROR", unknown.getString("status"));
        assertEquals("Unknown action: Nope", unknown.getString("errorMessage"));
    }

    @Test
    public void serverStopsWithTheService() throws Exception {
        // Checks that the server answers before it is stopped.
        assertEquals("ERROR", call("Nope", new JSONObject(), null).getString("status"));
        service.destroy();
        service = null;
        // The JDK frees the port only when the blocked accept() wakes, so a connect in that instant may still land.
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Each try uses a new socket with a 1-second connect timeout; a connect that succeeds
            // falls through, and the loop retries after 50 ms.
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 1_000);
            } catch (java.net.ConnectException refused) {
                return;
            } catch (java.net.SocketTimeoutException fullBacklog) {
                // still listening, nothing accepts
            }
        }
        // Reached only when no connect was refused within the 5 seconds.
        fail("the server still accepts connections after the service stopped");
    }
}
