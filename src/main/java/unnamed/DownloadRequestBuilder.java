package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DownloadRequestBuilder {
    public final Context context;
    public String apkUrl;
    public String apkName;
    public int iconRes;
    public boolean showNotification;
    public String apkHash;
    public boolean showBackgroundToast;
    public final List<DownloadListener> listeners = new ArrayList<>();

    public DownloadRequestBuilder(Context context) {
        this.context = context;
    }

    public DownloadRequest build() {
        return new DownloadRequest(apkUrl, apkName, apkHash, context.getFilesDir().getAbsolutePath(), listeners);
    }
}
