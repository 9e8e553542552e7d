package com.fenronor.jedai.common

import com.fenronor.jedai.common.poi.Point

/**
 * copy() keeps only the identifier; the copy's parameters start empty and isInternal is false.
 */
data class ApplicationEvent(val identifier: String) {
    //parameters
    val textParameters: HashMap<String, String> = HashMap()
    val numericParameters: HashMap<String, Float> = HashMap()
    val booleanParameters: HashMap<String, Boolean> = HashMap()
    val locationParameters: HashMap<String, Point> = HashMap()

    /**
     * Once set to true, nothing here resets it.
     */
    var isInternal = false
        private set

    /**
     * Marks this application event as internal.
     */
    fun markAsInternal() {
        isInternal = true
    }

    /**
     * Replaces any value under the same name and returns the old one, or null.
     */
    fun addParameter(name: String, text: String): String? {
        return textParameters.put(name, text)
    }

    fun addParameter(name: String, value: Float): Float? {
        return numericParameters.put(name, value)
    }

    fun addParameter(name: String, value: Boolean): Boolean? {
        return booleanParameters.put(name, value)
    }

    fun addParameter(name: String, location: Point): Point? {
        return locationParameters.put(name, location)
    }

    /**
     * Values of other types, e.g. Short, are dropped silently. Whole numbers become Float, so
     * 16777217 becomes 16777216.0.
     */
    fun addParameter(name: String, value: Any) {
        when (value) {
            is Int -> numericParameters[name] = value.toFloat()
            is Float-> numericParameters[name] = value
            is Double-> numericParameters[name] = value.toFloat()
            is Long-> numericParameters[name] = value.toFloat()
            is String -> textParameters[name] = value
            is Boolean-> booleanParameters[name] = value
            is Point-> locationParameters[name] = value
        }
    }

    /*
         * A short explanation about equals function for event
         * Events with the same identifier are accepted as the same (e.g. "Movie_Start" and "Movie_Start")
         * If an application need to distinct events of the same type, it needs to change the name of the event to be unique
         */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationEvent) return false
        // Parameters and isInternal are ignored, so events sharing an identifier collide as set or
        // map keys.
        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return """
        ApplicationEvent(
            identifier='$identifier', 
            textParameters=$textParameters, 
            numericParameters=$numericParameters, 
            booleanParameters=$booleanParameters, 
            locationParameters=$locationParameters,
            isInternal=$isInternal
        )
    """.trimIndent()
    }
}
