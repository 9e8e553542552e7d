package com.fenronor.jedai.core.internal

/** A permission held by the calling app: its [name], display [label] and permission [group]. */
data class CallingPermission(val name: String, val label: String, val group: String)
