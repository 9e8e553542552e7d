/*
 * Extensions mapping a VariantValue to a pair and a Context to its app label.
 */
package com.fenronor.jedai.fenronor_api.utils

import android.content.Context

import com.fenronor.jedai.common.config.VariantValue

fun VariantValue.toValue(): Pair<String, Any?> {
    val key = codingKey()
    // Prefers numericValue, else stringValue; null only if both are null.
    val value =  numericValue ?: stringValue
    return Pair(key, value)
}


fun Context.getAppName(): String {
    val applicationName =
        this.packageManager.getApplicationLabel(this.applicationInfo).toString()
    return applicationName
}
