package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component

import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.Composable

sealed class TopBarState (
    val content: @Composable () -> Unit = {}
) {
    // Builder's content lambda renders TopBar with the arguments captured when the Builder is
    // constructed.
    class Builder(
        val title: String,
        val isRoot: Boolean = true,
        val onClickBack: () -> Unit = {},
        additionalContent: @Composable () -> Unit = {},
        content: @Composable h_2.() -> Unit = {},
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
