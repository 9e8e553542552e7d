/*
 * Given a key, puts a null entry into the wrapped map unless a non-null record is already stored
 * there.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.internal.Lambda

internal class MapKeyFiller(private val map: MutableMap<Int, IndexedRecord?>) :
    Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(key: Int) {
        val current = map[key]
        if (current == null) {
            map.put(key, null)
        }
    }
}
