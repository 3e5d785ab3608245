package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

/** A screen's job: a CoroutineContext element whose cancel stops every coroutine built on it. */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class JobHandle(val job: CompletableJob) : CompletableJob by job
