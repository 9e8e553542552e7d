package com.fenronor.jedai.debugging.sdk_state.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.SdkStateRangeItemBinding

/**
 * Nested list of one SDK state section: one text row per value, fixed once created.
 */
class SdkStateRangeAdapter(private val values: List<String>) :
    RecyclerView.Adapter<SdkStateRangeAdapter.RangeViewHolder>() {

    class RangeViewHolder(val binding: SdkStateRangeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RangeViewHolder(
        SdkStateRangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: RangeViewHolder, position: Int) {
        holder.binding.rangeTitle.text = values[position]
    }

    override fun getItemCount(): Int = values.size
}
