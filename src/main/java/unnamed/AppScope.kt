package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class AppScope(override val coroutineContext: CoroutineContext) : CoroutineScope
