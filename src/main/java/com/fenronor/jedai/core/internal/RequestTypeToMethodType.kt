package com.fenronor.jedai.core.internal

/** Gives the report to send for a request type and event; NetworkRequestExecutor is one. */
interface RequestTypeToMethodType {
    fun execute(type: RequestType, eventId: Long): Report?
}
