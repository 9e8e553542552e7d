package app.taskrunner

import okhttp3.internal.concurrent.TaskQueue

abstract class Task(
    val name: String,
    val cancelable: Boolean = true,
) {
    /** The next time this task is to be executed, in nanoseconds. */
    internal var nextExecuteNanoTime = -1L

    /** Queue this task is scheduled in, or null before [initQueue] was called. */
    internal var queue: TaskQueue? = null
        private set

    /** Binds this task to [queue]; a task may belong to one queue only. */
    internal fun initQueue(queue: TaskQueue) {
        // Binding again to the same queue does nothing; a different queue throws
        // IllegalStateException.
        if (this.queue === queue) return

        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }

    abstract fun runOnce(): Long

    override fun toString(): String = name
}
