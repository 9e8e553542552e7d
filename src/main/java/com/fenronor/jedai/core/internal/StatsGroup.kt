package com.fenronor.jedai.core.internal

/** The stored index (key) rows of a stats query are grouped by. */
data class StatsGroup(val key: String?)
