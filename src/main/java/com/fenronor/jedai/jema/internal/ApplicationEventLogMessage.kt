/*
 * Defers building an application event's log text until a logger invokes it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent

class ApplicationEventLogMessage(private val applicationEvent: ApplicationEvent) :
    () -> String {
    override fun invoke(): String {
        return "onGlobalEvent: applicationEvent $applicationEvent"
    }
}
