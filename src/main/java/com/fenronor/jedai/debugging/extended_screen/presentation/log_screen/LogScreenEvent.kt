/*
 * Four log-screen events as sealed-class singletons, letting a `when` over them be exhaustive.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

sealed class LogScreenEvent {

    object ClearLogs : LogScreenEvent()

    object ConfirmClearLogs : LogScreenEvent()

    object Copy : LogScreenEvent()

    object Unsubscribe : LogScreenEvent()
}
