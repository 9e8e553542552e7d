package com.fenronor.jedai.core.internal

/**
 * SQL statements run on database creation. They are hidden strings of the SDK that can't be had,
 * so the list is empty, like the tree's other emptied string tables.
 */
object IndexScripts {
    @JvmField
    val statements: Array<String> = arrayOf()
}
