package unnamed;

import android.view.View;
import android.view.WindowId;

public final class WindowToken implements WindowKey {

    public final WindowId windowId;

    public WindowToken(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WindowToken && ((WindowToken) obj).windowId.equals(windowId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return windowId.hashCode();
    }
}
