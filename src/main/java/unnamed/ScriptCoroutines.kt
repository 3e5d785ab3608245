package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object ScriptCoroutines {
    /** Runs task in scope on the shell's executor. */
    @JvmStatic
    fun submit(scope: CoroutineScope, task: Runnable): Job =
        scope.launch(ShellExecutor.executor.asCoroutineDispatcher()) { task.run() }

    /** Runs task in scope, on context when given; flags is the compiled default-argument mask. */
    @JvmStatic
    fun launchIn(scope: CoroutineScope, context: CoroutineContext?, task: Runnable, flags: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { task.run() }

    @JvmStatic
    fun createShell(): ShellExecutor = ShellExecutor.open()
}
