/*
 * Launches a given share intent from the captured context, then notifies the optional success
 * callback with Unit; if startActivity throws, the callback is not reached.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import android.content.Intent
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess

internal class ShareIntentAction(private val androidContext: Context, private val onSuccess: OnSuccess<Unit>?) : (Intent) -> Unit {

    override fun invoke(it: Intent) {
        // Starting an activity from a non-Activity context requires a new task; this assignment
        // replaces any flags already set.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        androidContext.startActivity(it)
        onSuccess?.accept(Unit)
    }
}
