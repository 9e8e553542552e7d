/*
 * Base RecyclerView adapter that keeps its items in a mutable list and replaces them through
 * update, which diffs the current items against the new ones and sends only the resulting change
 * events.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

abstract class DiffUtilsAdapter<DATA : DiffUtilsModel<DATA>, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {
    val data = mutableListOf<DATA>()

    private fun calculateDiffResult(list: List<DATA>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(createDiffCallback(data, list))
    }

    private fun updateData(list: List<DATA>) {
        data.clear()
        data.addAll(list)
    }

    open fun createDiffCallback(old: List<DATA>, new: List<DATA>): DiffUtil.Callback =
        DiffUtilCallback(old, new)

    override fun getItemCount(): Int = data.size

    open fun update(list: List<DATA>) {
        // The diff must run before updateData, because the callback reads the live data list;
        // clearing it first would make old and new look equal, and no changes would be sent.
        val diffResult = calculateDiffResult(list)
        updateData(list)
        diffResult.dispatchUpdatesTo(this)

    }

}
