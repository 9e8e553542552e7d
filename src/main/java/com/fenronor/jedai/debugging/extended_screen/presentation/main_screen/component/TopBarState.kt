/*
 * Wraps a single composable lambda in a sealed top bar state. Builder is its only subclass here:
 * it captures a title, a root flag, a back callback and two slot lambdas, then passes them in
 * order to TopBar when composed.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

sealed class TopBarState (
    val content: @Composable () -> Unit = {}
) {
    class Builder(
        val title: String,
        val isRoot: Boolean = true,
        val onClickBack: () -> Unit = {},
        additionalContent: @Composable () -> Unit = {},
        content: @Composable BoxScope.() -> Unit = {},
    ) : TopBarState({
        TopBar(
            title,
            isRoot,
            onClickBack,
            additionalContent,
            content
        )
    })
}
