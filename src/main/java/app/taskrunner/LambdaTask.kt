/*
 * Adapts a plain lambda into a named Task that runs it.
 */
package app.taskrunner

class LambdaTask(
    name: String,
    cancelable: Boolean,
    private val wrapped: () -> Unit
) : Task(name, cancelable) {
    override fun runOnce(): Long {
        wrapped()
        return -1L
    }
}
