/*
 * Lets list diffing compare two models as items and as content.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface DiffUtilsModel<T> {
    fun isSameItem(newModel: T) : Boolean
    fun isSameContent(newModel: T) : Boolean
}
