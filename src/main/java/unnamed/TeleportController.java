package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import net.brirenex.auto.AutoService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Moves the game's location: a broadcast to the game package (ACTION_TELEPORT, extra "data" = the coordinates).
 */
public final class TeleportController {
    public static final String ACTION_TELEPORT = "net.brirenex.auto.TELEPORT";
    public final AutoService service;
    public final SharedPreferences prefs;
    public final LazyHandler handlerLazy = new LazyHandler(new SystemValueSupplier(0));

    public TeleportController(AutoService service, SharedPreferences prefs) {
        this.service = service;
        this.prefs = prefs;
    }

    /**
     * Teleports to an entry of the home coordinates: the current one (CURRENT_COORDINATE_INDEX) when forced,
     * else the next one, wrapping to the first after the last.
     */
    public void teleportNext(boolean force) {
        try {
            JSONArray coordinates = ShellHelper.selectCoordinates(prefs);
            int count = coordinates.length();
            if (count == 0) {
                Log2.info("TeleportController", "[teleportNext] no home coordinates");
                return;
            }
            int index = prefs.getInt("CURRENT_COORDINATE_INDEX", 0);
            index = force ? index % count : (index + 1) % count;
            prefs.edit().putInt("CURRENT_COORDINATE_INDEX", index).apply();
            teleportTo(coordinates.get(index).toString());
        } catch (JSONException e) {
            Log2.getLogger().record(e);
        }
    }

    public void teleportTo(String data) {
        Log2.info("TeleportController", "[teleportTo] " + data);
        Intent intent = new Intent(ACTION_TELEPORT)
                .setPackage(ShellHelper.getPogoPackageName(prefs))
                .putExtra("data", data);
        service.sendBroadcast(intent);
    }
}
