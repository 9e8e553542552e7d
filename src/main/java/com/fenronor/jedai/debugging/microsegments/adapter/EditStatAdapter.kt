/*
 * Shows an editable list of range entries: each row has a label built from the model's two indexes
 * and a text field holding its value. The adapter passes the afterTextChanged callback to each
 * holder at bind time, and the holder wraps it in a TextWatcher tied to that row's model. Because
 * views are recycled, each bind detaches the previous watcher, writes the new text and only then
 * attaches a fresh watcher, so edits are reported against the model now shown.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.EditStatItemBinding
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

class EditStatAdapter :
    DiffUtilsAdapter<MicrosegmentRangeUiModel, EditStatAdapter.DataRecyclerViewHolder>() {

    /**
     * Receives the row's model and the edited text after a change; it is read on each bind, so
     * assigning it later affects only rows bound afterwards.
     */
    var afterTextChanged: (
        (MicrosegmentRangeUiModel, Editable) -> Unit
    )? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val binding =
            EditStatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(
            data[position],
            afterTextChanged
        )
    }

    class DataRecyclerViewHolder(private val binding: EditStatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Watcher added by the previous bind; removed before the view is reused
        private var textWatcher: TextWatcher? = null

        fun bind(
            uiModel: MicrosegmentRangeUiModel,
            listener: ((MicrosegmentRangeUiModel, Editable) -> Unit)?,
        ) {
            textWatcher?.let { binding.value.removeTextChangedListener(it) }
            textWatcher = null
            // The label is index1 plus "| " and index2 when both are non-empty, so index1 "A" and
            // index2 "B" give "A| B"; a null or empty index1 gives an empty label even if index2
            // is set.
            binding.label.text =
                if (uiModel.index1?.isNotEmpty() == true) {
                    uiModel.index1 + (
                        if (uiModel.index2?.isNotEmpty() == true) {
                            "| ${uiModel.index2}"
                        } else {
                            ""
                        }
                    )
                } else {
                    ""
                }
            // No watcher is attached at this point, so filling the field from the model does not
            // call the listener.
            binding.value.setText(uiModel.value)
            listener?.let { afterTextChanged ->
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        afterTextChanged.invoke(uiModel, s)
                    }
                }
                binding.value.addTextChangedListener(watcher)
                textWatcher = watcher
            }
        }
    }
}
