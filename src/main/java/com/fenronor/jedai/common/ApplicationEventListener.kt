/*
 * Callback contract through which a receiver is handed each ApplicationEvent.
 */
package com.fenronor.jedai.common

interface ApplicationEventListener {
    fun onEvent(applicationEvent: ApplicationEvent)
}
