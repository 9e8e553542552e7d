/*
 * Marks a ping as idle, loading, succeeded or failed, with one state at a time.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

sealed class PingState {
    object Idle : PingState()
    object Loading : PingState()
    object Success : PingState()
    object Error : PingState()
}
