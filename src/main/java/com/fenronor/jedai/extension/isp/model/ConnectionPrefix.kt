package com.fenronor.jedai.extension.isp.model

/** The connection an ISP lookup is made for; [name] is its label (Home, Work, Cellular). */
sealed class ConnectionPrefix(private val label: String) {
    object Home : ConnectionPrefix("Home")
    object Work : ConnectionPrefix("Work")
    object Cellular : ConnectionPrefix("Cellular")

    fun name(): String = label

    override fun toString() = label
}
