/*
 * Shows a list of InfoModel entries as rows with an id and a value, and forwards row taps to a
 * caller-supplied callback. The callback is copied into each holder when the holder is created, so
 * it should be set before the RecyclerView creates holders. Later changes reach only new holders.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.StatusInfoItemBinding
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel

class StatusInfoAdapter : DiffUtilsAdapter<InfoModel, StatusInfoAdapter.DataRecyclerViewHolder>() {

        var onItemClicked: ((InfoModel) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DataRecyclerViewHolder {


            val layoutInflater = LayoutInflater.from(parent.context)

            val binding = StatusInfoItemBinding.inflate(layoutInflater, parent, false)
            return DataRecyclerViewHolder(
                binding,
                onItemClicked
            )
        }

        override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
            holder.bind(data[position])
        }

        class DataRecyclerViewHolder(
            private val binding: StatusInfoItemBinding,
            private val onItemClicked: ((InfoModel) -> Unit)?
        ) : RecyclerView.ViewHolder(binding.root) {

            private fun bindTitles(model: InfoModel) {
                binding.campaignStateId.text = model.id
                // Shows the extraInfo identifier when there is one, and value only when extraInfo
                // or its identifier is null. For example, an identifier X with value Y shows X.
                binding.campaignStateValue.text = model.extraInfo?.identifier ?: model.value
            }

            fun bind(uiModel: InfoModel) {
                bindTitles(uiModel)
                with(itemView) {
                    // The listener is set again on every bind, so a recycled row reports the model
                    // it currently shows.
                    setOnClickListener {
                        onItemClicked?.invoke(uiModel)
                    }
                }
            }
        }

}
