/*
 * Holds a number or a string; codingKey returns "n" whenever numericValue is set, otherwise "s".
 */
package com.fenronor.jedai.common.config

data class VariantValue(val numericValue: Double? = null, val stringValue: String? = null){
    fun codingKey(): String = when {
        numericValue != null -> "n"
        else -> "s"
    }
}
