/*
 * Converts an E into a T; @Keep exempts it from code shrinking.
 */
package com.fenronor.jedai.common.mapper

import androidx.annotation.Keep

@Keep
fun interface Mapper<in E, T> {
    fun mapFrom(e: E): T
}
