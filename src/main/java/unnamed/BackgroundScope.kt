package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide scope for work that outlives a screen. */
object BackgroundScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Default
}
