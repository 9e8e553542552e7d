/*
 * Shows campaign items in a RecyclerView with two holder kinds, chosen by each item's active flag.
 * getItemViewType maps active items to ACTIVE and all others to NOT_ACTIVE, onCreateViewHolder
 * picks the holder class from that type, and onBindViewHolder passes the item at the position to
 * the holder's bind. Shared bind code fills the text fields and the background, and each subclass
 * then sets which fields are visible and, for active items, the click handler.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenronor.jedai.debugging.databinding.JemaCampaignItemBinding
import com.fenronor.jedai.debugging.hide
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.show
import androidx.recyclerview.widget.RecyclerView

class JemaCampaignsAdapter :
    DiffUtilsAdapter<CampaignsUiModel, JemaCampaignsAdapter.DataRecyclerViewHolder>() {

    /**
     * Read only when a holder is created and passed into active holders, so holders made before
     * this is set keep the value they got then.
     */
    var onItemClicked: ((CampaignsUiModel) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // For example, an item with active = false gets NOT_ACTIVE, and so an
        // UnsupportedDataRecyclerViewHolder with a light grey card.
        return if (data[position].active) {
            ACTIVE
        } else
            NOT_ACTIVE
    } // Provides a reference for the views for each data item

    // Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    abstract class DataRecyclerViewHolder(private val binding: JemaCampaignItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindTitles(campaignsUiModel: CampaignsUiModel) {
            binding.jemaDemoIdValue.text = campaignsUiModel.id
            binding.jemaDemoCampaignValue.text = campaignsUiModel.title
            binding.jemaDemoVersionValue.text = campaignsUiModel.version.toString()
            binding.jemaDemoModificationTimeValue.text = campaignsUiModel.modificationTime
            binding.jemaDemoErrorValue.text = campaignsUiModel.errorDescription
        }

        /**
         * Subclasses call this first and then change visibility; the card colour comes from the
         * subclass's setBackgroundColor.
         */
        open fun bind(model: CampaignsUiModel) {
            bindTitles(model)
            setBackgroundColor(model)
        }

        abstract fun setBackgroundColor(model: CampaignsUiModel)

    }

    class ActiveDataRecyclerViewHolder(
        private val binding: JemaCampaignItemBinding,
        private val onItemClicked: ((CampaignsUiModel) -> Unit)?
    ) :
        DataRecyclerViewHolder(binding) {
        override fun bind(uiModel: CampaignsUiModel) {
            super.bind(uiModel)

            // The listener is set again on every bind, so a recycled holder reports the item it
            // shows now, not one it showed before.
            binding.root.setOnClickListener {
                onItemClicked?.invoke(uiModel)
            }
            binding.jemaDemoErrorValue.hide()
            binding.jemaDemoVersionTitle.show()
            binding.jemaDemoVersionValue.show()
            binding.jemaDemoModificationTimeTitle.show()
            binding.jemaDemoModificationTimeValue.show()
            // Service campaigns are shown one per line, so a list of A and B shows A and B on two
            // lines; the container is hidden when the list is empty, so a recycled holder doesn't
            // keep an earlier item's list.
            if (uiModel.serviceCampaigns.isNotEmpty()) {
                binding.serviceCampaignsContainer.visibility = View.VISIBLE
                binding.serviceCampaignsList.text =
                    uiModel.serviceCampaigns.joinToString("\n")
            } else
                binding.serviceCampaignsContainer.visibility = View.GONE
        }

        override fun setBackgroundColor(model: CampaignsUiModel) {
            binding.jemaDemoCampaignCard.setBackgroundColor(Color.WHITE)
        }
    }

    class UnsupportedDataRecyclerViewHolder(private val binding: JemaCampaignItemBinding) :
        DataRecyclerViewHolder(binding) {
        /**
         * No click listener is set here, so rows for inactive campaigns never call onItemClicked;
         * the error text is shown and the version and modification time are hidden.
         */
        override fun bind(uiModel: CampaignsUiModel) {
            super.bind(uiModel)
            binding.jemaDemoErrorValue.show()
            binding.jemaDemoVersionTitle.hide()
            binding.jemaDemoVersionValue.hide()
            binding.jemaDemoModificationTimeTitle.hide()
            binding.jemaDemoModificationTimeValue.hide()
        }

        override fun setBackgroundColor(model: CampaignsUiModel) {
            binding.jemaDemoCampaignCard.setBackgroundColor(Color.LTGRAY)
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataRecyclerViewHolder {
        val adapter =
            JemaCampaignItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Any view type other than ACTIVE gets the unsupported holder.
        return if (viewType == ACTIVE) {
            ActiveDataRecyclerViewHolder(adapter, onItemClicked)
        } else
            UnsupportedDataRecyclerViewHolder(adapter)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
