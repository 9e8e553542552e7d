package com.fenronor.jedai.common.contracts

/** Contract of the activity table; core.internal.LocationSettingsRequest runs its index statements. */
object JemaActivityContract {
    /**
     * Index statements of the table. They are hidden strings of the SDK that can't be had, so the list
     * is empty, like the tree's other emptied string tables.
     */
    @JvmField
    val CREATE_INDEXES: Array<String> = arrayOf()
}
