/*
 * Shows selectable time ranges in a RecyclerView list and lets them be filtered by name. update
 * stores each new list and keeps a copy in fullData. The Filter searches that copy and pushes its
 * matches through updateSearch, which leaves the copy alone, so an empty search brings back the
 * whole list. update must run before any filtering, because fullData is lateinit. Each row's
 * background follows its item's selected flag, and a tap reports the item and its position to
 * onItemClicked.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.TimerangeItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

class TimeRangesAdapter : DiffUtilsAdapter<SelectableOptionUiModel, TimeRangesAdapter.DataRecyclerViewHolder>(), Filterable {

    /**
     * These are the view type codes that getColor reads in onCreateViewHolder; only typeEven maps
     * to white, and any other code gets the odd-row color.
     */
    private val typeEven = 0x11
    private val typeOdd = 0x10

    private lateinit var fullData: List<SelectableOptionUiModel>

    /**
     * Each holder reads this once, in onCreateViewHolder, so it must be set before rows are
     * created; holders made earlier keep the old callback.
     */
    var onItemClicked: ((model: SelectableOptionUiModel, type: Int) -> Unit)? = null


    private fun getColor(type: Int) = if (type == typeEven) R.color.white
    else R.color.microsegment_item_value_odd_bg_color


    class DataRecyclerViewHolder(
        private val binding: TimerangeItemBinding,
        private val onItemClicked: ((model: SelectableOptionUiModel, type: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun getColor(model: SelectableOptionUiModel) =
            if (model.selected) R.color.primary_transparent else R.color.white

        fun bind(uiModel: SelectableOptionUiModel, type: Int) {
            with(binding) {
                timerangeName.setText(uiModel.name)
                root.setBackgroundColor(ContextCompat.getColor(binding.root.context, getColor(uiModel)))
                root.setOnClickListener {
                    // The type argument is the current adapter position, not the view type.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) onItemClicked?.invoke(uiModel, position)
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // Matching is a case-sensitive substring search on name: with names Morning and
                // Evening, the constraint "ning" keeps both and "Morn" keeps one. An empty
                // constraint returns fullData unfiltered.
                val filteredData = if (constraint.toString().isEmpty()) fullData
                else {
                    fullData.filter {
                        it.name.contains(constraint.toString())
                    }
                }
                results.values = filteredData
                results.count = filteredData.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                results?.let { updateSearch(it.values as List<SelectableOptionUiModel>) }
            }
        }
    }

    /**
     * Calls the base update directly, so fullData stays the whole list while filtered results are
     * shown.
     */
    private fun updateSearch(newItems: List<SelectableOptionUiModel>) {
        super.update(newItems)
    }

    override fun update(list: List<SelectableOptionUiModel>) {
        super.update(list)
        // This snapshot of the list just set is the source for every later filter pass.
        fullData = ArrayList(super.data)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        val data = this.data[position]
        holder.bind(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val binding = TimerangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val colorId = getColor(viewType)
        binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, colorId))

        return DataRecyclerViewHolder(binding, onItemClicked)
    }
}
