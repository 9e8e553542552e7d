package com.fenronor.jedai.common.mapper

import androidx.annotation.Keep

@Keep
interface Mapper<in E, T> {
    fun mapFrom(e: E): T
}
