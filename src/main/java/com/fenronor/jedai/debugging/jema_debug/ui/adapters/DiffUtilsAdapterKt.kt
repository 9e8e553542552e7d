/*
 * Builds the item comparator for the paged adapter, which passes identity checks to the model's
 * isSameItem and content checks to its isSameContent.
 */
@file:JvmName("DiffUtilsAdapterKt")

package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

@Suppress("UNCHECKED_CAST")
internal fun <DATA : DiffUtilsModel<DATA>> provideComparator() =
    object : DiffUtil.ItemCallback<DiffUtilsModel<DATA>>() {
        override fun areContentsTheSame(
            oldItem: DiffUtilsModel<DATA>,
            newItem: DiffUtilsModel<DATA>
        ) = oldItem.isSameContent(newItem as DATA)

        override fun areItemsTheSame(
            oldItem: DiffUtilsModel<DATA>,
            newItem: DiffUtilsModel<DATA>
        ) = oldItem.isSameItem(newItem as DATA)
    }
