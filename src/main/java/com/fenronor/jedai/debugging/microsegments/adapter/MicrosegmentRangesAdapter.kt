/*
 * Lists the ranges of one named microsegment as rows with a title and a value, alternating
 * background colours by each model's background flag. The flag becomes the view type, so holders
 * are split by colour and bgColor paints both columns once when the holder is created. At bind
 * time each row is compared with the one before it, and a row whose flag matches its predecessor
 * gets its name tinted in its own background colour. Clicks report the constructor's name together
 * with the row's model.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.MicrosegmentOptionItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

class MicrosegmentRangesAdapter(private val name: String) :
    DiffUtilsAdapter<MicrosegmentRangeUiModel, MicrosegmentRangesAdapter.DataRecyclerViewHolder>() {

    var onItemClicked: (((String, MicrosegmentRangeUiModel) -> Unit))? = null

    // 16: odd (background) row, 17: even row; see bgColor
    override fun getItemViewType(position: Int): Int {
        return if (data[position].background) {
            16
        } else {
            17
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val binding =
            MicrosegmentOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val color = binding.bgColor(viewType)
        binding.rangeTitle.setBackgroundColor(color)
        binding.rangeValue.setBackgroundColor(color)
        // The click callback is copied into the holder here, so onItemClicked must be set before
        // holders are created.
        return DataRecyclerViewHolder(binding, name, onItemClicked)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        val previous = data.getOrNull(position - 1)
        // Row 0 has no predecessor, and null never equals a flag, so row 0 always counts as
        // changing. Flags true, true, false give changing values true, false, true.
        val changing = previous?.background != data[position].background
        holder.bind(data[position], changing)
    }

    class DataRecyclerViewHolder(
        private val binding: MicrosegmentOptionItemBinding,
        private val name: String,
        private val onItemClicked: (((String, MicrosegmentRangeUiModel) -> Unit))?,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            uiModel: MicrosegmentRangeUiModel,
            changing: Boolean
        ) {
            val spannableTitle = SpannableString(uiModel.name)
            // The span colour matches the row's background, so the name of a row that continues a
            // run blends into the row.
            if (!changing) {
                spannableTitle.setSpan(
                    ForegroundColorSpan(binding.bgColor(itemViewType)),
                    0,
                    spannableTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The title is the name, then " | index1" and " | index2" for each non-blank index;
            // name "N", index1 "1" and a blank index2 give "N | 1".
            binding.rangeTitle.text =
                SpannableStringBuilder().append(spannableTitle)
                    .append((if (uiModel.index1?.isNotBlank() == true) " | " + uiModel.index1 else ""))
                    .append((if (uiModel.index2?.isNotBlank() == true) " | " + uiModel.index2 else ""))

            binding.rangeValue.text = uiModel.value
            onItemClicked?.let {
                itemView.setOnClickListener {
                    onItemClicked.invoke(name, uiModel)
                }
            }
        }
    }
}
