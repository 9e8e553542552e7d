/*
 * Renders a list of SdkStateUiModel items, each as a title row above a nested vertical list of its
 * values. The base DiffUtilsAdapter supplies the backing list and diffing. Each bind gives the
 * holder a fresh non-scrolling layout manager and, when values are present, a new
 * SdkStateRangeAdapter for the inner list. The edit control from the shared item layout is hidden
 * on every bind.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.TitleWithRangeItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.sdk_state.model.SdkStateUiModel

class SdkStateListAdapter :
    DiffUtilsAdapter<SdkStateUiModel, SdkStateListAdapter.UiModelViewHolder>() {

    class UiModelViewHolder(private val binding: TitleWithRangeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindTitle(model: SdkStateUiModel) {
            with(binding) {
                itemTitle.text = model.title
                edit.isVisible = false
                // The nested list is laid out in full inside the outer list, so it must not scroll itself
                rangeList.layoutManager = object :
                    LinearLayoutManager(rangeList.context, VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // When values is null, no adapter is set, so the inner list keeps any adapter from
                // an earlier bind of this recycled holder.
                model.values?.let {
                    rangeList.adapter = SdkStateRangeAdapter(it)
                }
            }
        }

        fun bind(item: SdkStateUiModel) {
            bindTitle(item)
        }
    }

    override fun onBindViewHolder(holder: UiModelViewHolder, position: Int) {
        // Position indexes straight into data, the list the base adapter diffs.
        holder.bind(data[position])
    }

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UiModelViewHolder(
        TitleWithRangeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
