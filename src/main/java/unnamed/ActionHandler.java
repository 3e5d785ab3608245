package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.brirenex.auto.AutoService;
import net.brirenex.auto.BrireNexApplication;

import org.json.JSONObject;

/**
 * Handles the script's DoAction messages that AutoService does not handle itself.
 */
public final class ActionHandler extends ServiceHolder {
    public final SharedPreferences prefs;
    /** When RESTART_POGO came, for its count limit. */
    public final List<Long> restartTimestamps = new ArrayList<>();
    /** The last action handled, cleared when the service stops. */
    public final UpdateCallback updateCallback = new UpdateCallback();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ActionHandler(AutoService service) {
        super(service);
        this.prefs = service.getPrefs();
    }

    public Handler handler() {
        return handler;
    }

    /** Stores a message of the current script type (type one of e, s, i, n, w). */
    public void logEvent(String key, String type, JSONObject params) {
        String scriptType = prefs.getString("SCRIPT_TYPE", "PAC");
        ((BrireNexApplication) service.getApplication()).container.messagesRepository().add(scriptType, key, type, params);
    }

    /**
     * An action with a "key" (or "message") is stored as a message of its "type" (default "i") with its "params"
     * and shown as a toast; any other action is only logged.
     */
    public void handleAction(JSONObject json) {
        updateCallback.update(json);
        String action = json.optString("action");
        String key = json.optString("key", json.optString("message", ""));
        Log2.info("ActionHandler", "[handleAction] " + action + " " + key);
        if (key.isEmpty()) {
            return;
        }
        String type = json.optString("type", "i");
        // A type other than e, s, i, n, w is stored and shown as info.
        if (type.length() != 1 || "esinw".indexOf(type) < 0) {
            type = "i";
        }
        JSONObject params = json.optJSONObject("params");
        logEvent(key, type, params);
        JSONObject shown = params == null ? new JSONObject() : params;
        ShellExecutor.prepareParams(shown);
        String message = TranslationManager.formatWithJsonParams(key, shown);
        handler.post(new ShowToastTask(this, message, "esinw".indexOf(type)));
    }

    public static final class UpdateCallback {
        public volatile Object value;

        public void update(Object value) {
            this.value = value;
        }
    }
}
