/*
 * Wraps one numeric or boolean reading as a float; every secondary constructor funnels into the
 * Float one.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

internal data class Entry(
    val missing: Int,
    val fvalue: Float,
    val qvalue: Int
) {
    /**
     * A value of -1.0f, given directly or from null, sets missing to -1; qvalue is always -1 here.
     */
    constructor(f: Float) : this(if (f == -1.0f) -1 else 0, f, -1)
    constructor(f: Float?) : this(f ?: -1.0f)
    constructor(d: Double?) : this(d?.toFloat())
    constructor(l: Long) : this(l.toFloat())
    constructor(i: Int) : this(i.toFloat())
    constructor(b: Boolean?) : this(
        when (b) {
            true -> 1.0f
            false -> 0.0f
            null -> -1.0f
        }
    )

}
