package com.fenronor.jedai.core.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.InvocationTargetException

/** Runs a Play services call and turns a missing task or a thrown exception into a failed task. */
object TaskRunner {
    @JvmStatic
    fun <T> execute(call: () -> Task<T>?): Task<T> = try {
        call() ?: Tasks.forException(IllegalStateException("The call returned no task"))
    } catch (e: InvocationTargetException) {
        Tasks.forException((e.targetException as? Exception) ?: e)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
