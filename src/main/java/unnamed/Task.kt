package unnamed

/** A unit of work; cancel() is called when its wait ends (BackgroundActionRunnable 3), nothing by default. */
interface Task {
    fun run(): Any?
    fun cancel() {}
}
