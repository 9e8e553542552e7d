/*
 * Shows a list of POI type options, each row with its name and a background that reflects whether
 * the option is selected. A selected row is tinted primary_transparent and an unselected row is
 * white, and a click passes the model and its current position to onItemClicked. That callback is
 * copied into the holder at creation, so it must be set before holders are made. Clicking does not
 * change the colour; the colour changes only when the row is rebound with a model whose selected
 * flag differs.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.TimerangeItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

class PoiTypesAdapter :
    DiffUtilsAdapter<SelectableOptionUiModel, PoiTypesAdapter.DataRecyclerViewHolder>() {

    var onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)? = null
    private val typeOdd = 16
    private val typeEven = 17

    /**
     * Returns a colour resource id, which the caller resolves with ContextCompat.getColor; 17
     * gives white, and any other value gives the odd-row colour.
     */
    private fun getColor(viewType: Int) = if (viewType == typeEven) {
        R.color.white
    } else {
        R.color.microsegment_item_value_odd_bg_color
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val binding =
            TimerangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setBackgroundColor(
            getColor(
                binding.root.context,
                getColor(viewType)
            )
        )
        return DataRecyclerViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    class DataRecyclerViewHolder(
        private val binding: TimerangeItemBinding,
        private val onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)?,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Like the adapter's getColor, this returns a resource id rather than a resolved colour.
         */
        private fun getColor(uiModel: SelectableOptionUiModel) = if (uiModel.selected) {
            R.color.primary_transparent
        } else {
            R.color.white
        }

        fun bind(uiModel: SelectableOptionUiModel, position: Int) {
            binding.apply {
                timerangeName.text = uiModel.name
                // Inside apply, the two-argument getColor is the imported ContextCompat one, and
                // the one-argument call is the holder's, which maps the selection state to a
                // resource id.
                root.setBackgroundColor(
                    getColor(
                        root.context,
                        getColor(uiModel)
                    )
                )
                root.setOnClickListener {
                    // Passes the current adapter position, not the one from the last bind.
                    val current = adapterPosition
                    if (current != RecyclerView.NO_POSITION) onItemClicked?.invoke(uiModel, current)
                }
            }
        }
    }
}
