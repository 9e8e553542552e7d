/*
 * Given a key, adds a null entry to the map unless that key already holds a non-null record.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.internal.Lambda

internal class MapKeyFillerAlt(private val map: MutableMap<Int, IndexedRecord?>) :
    Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(key: Int) {
        if (map[key] == null) {
            map.put(key, null)
        }
    }
}
