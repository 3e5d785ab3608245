package unnamed;

import net.brirenex.auto.WebViewSignatureActivity;

/**
 * An output stream of the update command: source 0 is stdout, 1 stderr (TaskDispatcher case 1).
 */
public final class ProcessStreamListener {
    public final WebViewSignatureActivity activity;
    public final int source;

    public ProcessStreamListener(WebViewSignatureActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }
}
