package com.fenronor.jedai.core.internal

data class Page(private val name: String, private val startTime: Long, private val identifier: String) {
    fun getStartTime(): Long {
        return startTime
    }

    fun getIdentifier(): String {
        return identifier
    }
}
