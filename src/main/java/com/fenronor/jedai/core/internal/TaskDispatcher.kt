package com.fenronor.jedai.core.internal

import com.google.android.gms.tasks.Task

/** Runs activity-recognition calls the way [TaskRunner] runs location calls. */
object TaskDispatcher {
    @JvmStatic
    fun <T> dispatch(call: () -> Task<T>?): Task<T> = TaskRunner.execute(call)
}
