/*
 * Takes the url from the update dialog's positive button and passes it to ShellHelper.tryOpenUrl
 * together with the stored context.
 */
package unnamed;

import android.content.Context;

import net.brirenex.auto.MainActivity;

/**
 * The app-update dialog's update button: opens the apk link.
 */
public final class UpdateListener {
    public final MainActivity activity;
    public final Context context;

    public UpdateListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onUpdate(String url) {
        ShellHelper.tryOpenUrl(context, url);
    }
}
