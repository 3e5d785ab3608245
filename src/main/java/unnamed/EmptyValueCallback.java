package unnamed;

import android.webkit.ValueCallback;

/**
 * Ignores the result of evaluateJavascript.
 */
public final class EmptyValueCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
    }
}
