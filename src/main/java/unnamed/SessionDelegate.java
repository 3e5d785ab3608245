/*
 * Forwards each SessionCallbackBase call to the SessionService given at construction, passing
 * arguments and return values through unchanged. Results, threading and null handling therefore
 * all come from that service. The class holds no other state, so one service may back several
 * delegates.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class SessionDelegate extends SessionCallbackBase {
    /**
     * Set once and never replaced; a null service is not rejected here, so the first forwarded
     * call would throw NullPointerException.
     */
    public final SessionService service;

    public SessionDelegate(SessionService sessionService) {
        this.service = sessionService;
    }

    @Override
    public final int getEntryCount(String str) {
        return service.getEntryCount(str);
    }

    @Override
    public final void sendEvent(String str, String str2, Bundle bundle) {
        service.sendEvent(str, str2, bundle);
    }

    @Override
    public final void setOptions(Bundle bundle) {
        service.setOptions(bundle);
    }

    @Override
    public final void removeEntry(String str) {
        service.removeEntry(str);
    }

    @Override
    public final String getToken() {
        return service.getToken();
    }

    @Override
    public final long getTimestamp() {
        return service.getTimestamp();
    }

    @Override
    public final String getName() {
        return service.getName();
    }

    @Override
    public final void sendMessage(String str, String str2, Bundle bundle) {
        service.sendMessage(str, str2, bundle);
    }

    @Override
    public final List listItems(String str, String str2) {
        return service.listItems(str, str2);
    }

    @Override
    public final void removeItem(String str) {
        service.removeItem(str);
    }

    @Override
    public final Map queryMap(String str, String str2, boolean z) {
        // The boolean is passed on as is; its meaning belongs to the service.
        return service.queryMap(str, str2, z);
    }

    @Override
    public final String getLabel() {
        return service.getLabel();
    }

    @Override
    public final String getKey() {
        return service.getKey();
    }
}
