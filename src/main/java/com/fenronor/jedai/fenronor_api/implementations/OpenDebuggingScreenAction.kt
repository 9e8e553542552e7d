/*
 * Opens the JedAI debugging screen with the captured context and argument map, calling
 * JedAIDebugging directly without any JedAI instance check.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import com.fenronor.jedai.debugging.JedAIDebugging

internal class OpenDebuggingScreenAction(private val context: Context, private val args: Map<String, String>) : () -> Unit {

    override fun invoke() = JedAIDebugging.openDebuggingScreen(context, args)
}
