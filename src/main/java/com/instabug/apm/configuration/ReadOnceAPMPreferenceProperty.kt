/*
 * A delegated preference property whose writes and clears go straight to the persisted-value
 * helpers inherited from APMPreferenceProperty.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import kotlin.reflect.KProperty

open class ReadOnceAPMPreferenceProperty<T>(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: T
) : APMPreferenceProperty<T>(sharedPreferences, key, defaultValue) {

    /**
     * The parent setValue is not called, so assigning the property only hands the value to
     * persistValue.
     */
    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) {
       persistValue(value)
    }

    override fun clear() {
        clearPersistedValue()
    }
}
