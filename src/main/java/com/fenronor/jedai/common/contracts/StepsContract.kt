package com.fenronor.jedai.common.contracts

/** Contract of the steps record table. */
object StepsContract {
    /** Every column of the table. */
    @JvmField
    val PROJECTION_ALL = arrayOf("*")
}
