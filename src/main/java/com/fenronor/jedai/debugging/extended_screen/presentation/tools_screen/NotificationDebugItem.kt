/*
 * Lazy-list row that shows NotificationDebugScreen. It passes that screen the
 * notificationDebugVisible state owned by the caller, so the screen and its caller share one flag.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class NotificationDebugItem(
    private val notificationDebugVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        NotificationDebugScreen(notificationDebugVisible)
    }
}
