/*
 * Suspending use case returning JedAIDebugging's share intent for debugging data, which may be
 * null.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import android.content.Context
import android.content.Intent

import com.fenronor.jedai.debugging.JedAIDebugging

class SendFeedback {
    suspend operator fun invoke(context: Context): Intent? {
        return JedAIDebugging.suspendedGetDebuggingDataShareIntent(context)
    }
}
