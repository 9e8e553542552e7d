/*
 * Paged-list adapter base that diffs items with provideComparator, cast to the DATA-typed callback
 * PagedListAdapter needs, so subclasses only supply view holders and binding.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

abstract class DiffUtilsPagedAdapter<DATA : DiffUtilsModel<DATA>, VH : RecyclerView.ViewHolder> :
    PagedListAdapter<DATA, VH>(provideComparator<DATA>() as DiffUtil.ItemCallback<DATA>)
