package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A per-thread date format for file names, e.g. 20240131-235959.
 */
public final class DateFormatHolder {
    public final ThreadLocal<SimpleDateFormat> dateFormat =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US));

    public DateFormatHolder(int index) {
    }
}
