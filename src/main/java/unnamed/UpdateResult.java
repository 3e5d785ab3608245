package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog built by AlertBuilder or UpdateDialogs.
 */
public class UpdateResult extends AlertDialog {
    public UpdateResult(Context context) {
        super(context);
    }
}
