/*
 * Shows the extended debugging screen. On creation it reports the page to JedAI, then builds and
 * fetches the debugging component. It then checks whether the JedAI handler can be read. The
 * result, fixed once before setContent, picks between the themed main screen fed by that component
 * and a warning dialog whose close action finishes the activity.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.extended_screen.di.DebuggingScreenInjector
import com.fenronor.jedai.debugging.extended_screen.ui.theme.MainTheme

class ExtendedDebuggingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInstance() may return null, and the safe call then skips the page report.
        JedAI.getInstance()?.enterPage("EdgeDebugScreen")
        DebuggingScreenInjector.build(this)
        val debuggingComponent = DebuggingScreenInjector.get(context = this)
        // The handler lookup throws while JedAI has not been initialized
        val isJedAIInit = try {
            JedAIApiWrapperThreadSafe.getInstance().jedAIHandler
            true
        } catch (e: Exception) {
            false
        }

        setContent {

            // The flag is captured before composition, so recomposition never switches between the
            // two screens.
            if (isJedAIInit) {
                MainTheme {
                    MainScreen(debuggingComponent)
                }
            } else {
                MainTheme {
                    WarningDialog { finish() }
                }
            }
        }
    }
}
