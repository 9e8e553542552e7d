package com.fenronor.jedai.core.internal

/** Describes where recorded events come from and receives each event the dispatchers forward. */
interface EventSource {
    fun getName(): String
    fun getType(): String
    fun getPath(): String
    fun getLabel(): String

    /** Called with every event before it is handed to the registered listeners. */
    fun register(event: Any)
}
