/*
 * Checks whether a nullable activity list contains an activity; a null list gives false.
 */
package com.fenronor.jedai.core.internal

internal object SdkStateChangedListener {
    @JvmField
    val ContainsCheck = { activities: List<String>?, activity: String ->
        activities?.contains(activity) == true
    }
}
