package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job

object ScopeFactory {
    /** A scope on context, with a new Job when context has none. */
    @JvmStatic
    fun create(context: CoroutineContext): AppScope =
        AppScope(if (context[Job] != null) context else context + Job())

    @JvmStatic
    fun create(elements: ArrayList<*>): AppScope = create(EmptyCoroutineContext)
}
