/*
 * Holds four composable lambdas that each show one fixed Text; two take a RowScope receiver, two
 * take none, and each is built once and then reused.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared content lambdas for the clear-logs confirmation dialog.
internal object `ComposableSingletons_LogScreenKt` {

    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text("Yes")
    }
        /**
         * Readable across the module, but only this object can reassign it.
         */
        private set

    internal var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("No")
    }
        private set

    internal var `lambda-3`: @Composable () -> Unit = {
        Text("Clear logs?")
    }
        private set

    internal var `lambda-4`: @Composable () -> Unit = {
        Text("Are you sure you want to clear all logs?")
    }
        private set
}
