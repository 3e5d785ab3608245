package unnamed;

import android.content.DialogInterface;

/**
 * The texts and buttons of a dialog built by AlertBuilder.
 */
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;
}
