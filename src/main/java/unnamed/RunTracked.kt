package unnamed

import android.os.SystemClock

/** Runs block; when tracked (ShellHelper.startMode), logs its duration under tag. */
fun <T> runTracked(tracked: Boolean, tag: String, block: () -> T): T {
    if (!tracked) return block()
    val start = SystemClock.elapsedRealtime()
    try {
        return block()
    } finally {
        Log2.info("runTracked", "$tag took ${SystemClock.elapsedRealtime() - start} ms")
    }
}
