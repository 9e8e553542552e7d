/*
 * Asks JedAIDebugging for the debugging-data share intent, passing a ShareIntentAction that
 * receives that intent, starts it and then reports success through the optional callback.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.debugging.JedAIDebugging

internal class ShareAction(private val androidContext: Context, private val onSuccess: OnSuccess<Unit>?) : () -> Unit {

    override fun invoke() = JedAIDebugging.getDebuggingDataShareIntent(androidContext, ShareIntentAction(androidContext, onSuccess))
}
