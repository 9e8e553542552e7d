/*
 * Builds a log line for a global event when invoked, joining the event identifier, the given user
 * object identifier and the event's user object.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent.BasicEvent

internal class GlobalEventLog(private val event: BasicEvent, private val userObjectIdentifier: String) :
    () -> String {
    override fun invoke(): String {
        return buildString {
            append("onGlobalEvent: ${event.eventIdentifier}, ")
            append("userObjectIdentifier: $userObjectIdentifier, ")
            append("userObject: ${event.userObject}")
        }
    }
}
