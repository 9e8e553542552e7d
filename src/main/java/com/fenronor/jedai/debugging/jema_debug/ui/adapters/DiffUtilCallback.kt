/*
 * Adapts two fixed lists of DiffUtilsModel items to DiffUtil.Callback. DiffUtil can then work out
 * the inserts, removals, moves and changes between them, asking isSameItem whether two items are
 * the same and isSameContent whether their contents match.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

class DiffUtilCallback<T : DiffUtilsModel<T>>(
    private val oldList: List<T>,
    private val newList: List<T>
) :
    DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].isSameContent(newList[newItemPosition])

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].isSameItem(newList[newItemPosition])

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
