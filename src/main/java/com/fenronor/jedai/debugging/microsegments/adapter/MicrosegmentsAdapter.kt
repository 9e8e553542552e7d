/*
 * Shows each microsegment as a titled card that holds a nested list of its ranges and an optional
 * edit button. Each bind builds a new MicrosegmentRangesAdapter for the card, gives it the
 * microsegment name and the range-click callback, and feeds it the model's values. Both callbacks
 * are copied into the holder when it is created, so they must be assigned before the outer list
 * creates holders. bgColor maps the 16/17 view types used by MicrosegmentRangesAdapter to colour
 * resources.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.MicrosegmentOptionItemBinding
import com.fenronor.jedai.debugging.databinding.TitleWithRangeItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel

class MicrosegmentsAdapter :
    DiffUtilsAdapter<MicrosegmentUiModel, MicrosegmentsAdapter.DataRecyclerViewHolder>() {

    var onEditClicked: ((MicrosegmentUiModel) -> Unit)? = null
    var onRangeClicked: (((String, MicrosegmentRangeUiModel) -> Unit))? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val binding =
            TitleWithRangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataRecyclerViewHolder(binding, onEditClicked, onRangeClicked)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(
            data[position]
        )
    }

    class DataRecyclerViewHolder(
        private val binding: TitleWithRangeItemBinding,
        private val onEditClicked: ((MicrosegmentUiModel) -> Unit)?,
        private val onRangeClicked: (((String, MicrosegmentRangeUiModel) -> Unit))?,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindTitles(uiModel: MicrosegmentUiModel) {
            binding.itemTitle.text = uiModel.name

            // A new inner adapter is made on every bind, so rebinding a recycled card replaces the
            // previous card's ranges along with its callback wiring.
            val adapter = MicrosegmentRangesAdapter(uiModel.name)
            adapter.onItemClicked = onRangeClicked

            binding.rangeList.apply {
                // With vertical scrolling turned off, the nested list does not scroll on its own.
                layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically() = false
                }
                this.adapter = adapter
            }

            adapter.update(uiModel.values)
        }

        fun bind(uiModel: MicrosegmentUiModel) {
            bindTitles(uiModel)

            // The button is shown only when a callback exists and the name resolves through
            // Stats.Type.getByName; the else branch sets GONE so a recycled card does not keep a
            // previous row's button.
            if (onEditClicked != null && Stats.Type.getByName(uiModel.name) != null) {
                binding.edit.setOnClickListener { onEditClicked.invoke(uiModel) }
                binding.edit.visibility = View.VISIBLE
            } else {
                binding.edit.visibility = View.GONE
            }
        }
    }
}

private const val typeEven = 17
private const val typeOdd = 16

/**
 * Only 17 maps to white; 16 and any other value get the odd-row colour.
 */
internal fun MicrosegmentOptionItemBinding.bgColor(viewType: Int) =
    getColor(
        root.context, if (viewType == typeEven) {
        R.color.white
    } else {
        R.color.microsegment_item_value_odd_bg_color
    }
    )
