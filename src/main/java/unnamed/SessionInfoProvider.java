/*
 * Supplies the current session identifier and a map from session ids to process info for this app
 * process. The session id, a generated UUID and an instance id are each computed lazily on first
 * use, while the process id is read once at construction. addSessionInfo merges this session's
 * entry into a caller's map or builds a new one-entry map.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionInfoProvider {

    public boolean initialized;

    public final Context appContext;

    public final int processId;

    public final LazyHandler sessionId;

    public final LazyHandler uuid;

    public final LazyHandler instanceId;

    public SessionInfoProvider(Context appContext, UuidGenerator uuidGenerator) {
        NullChecks.checkNotNullParameter(appContext, "appContext");
        NullChecks.checkNotNullParameter(uuidGenerator, "uuidGenerator");
        this.appContext = appContext;
        // The lambdas receive this before every field is set, so they must not read fields until
        // getValue is first called.
        this.sessionId = new LazyHandler(new SessionInfoLambda(this, 0));
        this.processId = android.os.Process.myPid();
        this.uuid = new LazyHandler(new IndexedLambda(10, uuidGenerator));
        this.instanceId = new LazyHandler(new SessionInfoLambda(this, 1));
    }

    public final String getSessionId() {
        return (String) sessionId.getValue();
    }

    /**
     * Returns a new map in which this session id maps to the current pid and UUID; an existing
     * entry under the same id is replaced.
     */
    public final Map addSessionInfo(Map sessions) {
        LazyHandler uuidVar = this.uuid;

        if (sessions != null) {
            // Copying leaves the caller's map unchanged and keeps its insertion order, with this
            // session last unless its key was already present.
            LinkedHashMap linkedMap = new LinkedHashMap(sessions);
            linkedMap.put(getSessionId(), new ProcessInfo(android.os.Process.myPid(), (String) uuidVar.getValue()));
            int size = linkedMap.size();
            // A single entry, meaning only this session, gives a singleton map; two or more give
            // another LinkedHashMap copy.
            switch (size) {
                case 0:
                    return EmptyMapHolder.instance;

                case 1:
                    return MapFactory.toSingletonMap(linkedMap);

                default:
                    return new LinkedHashMap(linkedMap);
            }
        }

        // With no prior map, the result holds only this session's entry.
        String id = getSessionId();
        ProcessInfo info = new ProcessInfo(android.os.Process.myPid(), (String) uuidVar.getValue());
        return MapFactory.mapOf(new KeyValuePair(id, info));
    }
}
