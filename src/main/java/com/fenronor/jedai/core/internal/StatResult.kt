package com.fenronor.jedai.core.internal

/** A stat value with the two optional indexes (for example period and label) it is stored under. */
open class StatResult(val index1: String?, val index2: String?, val value: StatValue) {
    constructor(index1: String?, value: StatValue) : this(index1, null, value)
    constructor(value: StatValue) : this(null, null, value)

    override fun toString(): String = "StatResult(index1=$index1, index2=$index2, value=$value)"
}
