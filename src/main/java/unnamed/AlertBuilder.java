package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class AlertBuilder {
    public final Activity activity;
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * A button is added only when its text is set.
     */
    public UpdateResult create() {
        UpdateResult dialog = new UpdateResult(activity);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
