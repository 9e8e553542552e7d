/*
 * Shows a titled vertical list of info items with dividers, plus a clear button. Callers assign
 * the two callback properties and push data through setModel or update. Each setter passes its
 * value into the view at once, either as the clear button's visibility or as the adapter's click
 * listener, so it does not matter whether callbacks are set before or after data arrives.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenronor.jedai.debugging.databinding.CampaignInfoViewLayoutBinding
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.StatusInfoAdapter

class JemaInfoView constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflated with attachToRoot false and then attached by addView in init, so the binding's root
     * becomes this layout's child.
     */
    private val binding = CampaignInfoViewLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    private val statusAdapter = StatusInfoAdapter()

    var onClearClicked: (()-> Unit)? = null
    set(value) {
        if(value != null) {
            binding.campaignDetailsClearBtn.visibility = View.VISIBLE
        } else {
            binding.campaignDetailsClearBtn.visibility = View.GONE
        }

        field = value
    }

    var onItemClicked: ((InfoModel) -> Unit)? = null
    set(value) {
        if(value != null) {
            statusAdapter.onItemClicked = value
        }

        field = value
    }

    init {
        addView(binding.root)
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = statusAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        // The listener reads onClearClicked at tap time, so a callback assigned after construction
        // is still used.
        binding.campaignDetailsClearBtn.setOnClickListener {
            onClearClicked?.invoke()
        }

        statusAdapter.onItemClicked = onItemClicked
    }

    fun setModel(model: CampaignInfoModel) {
        binding.campaignDetailsInfoTitle.text = model.title
        statusAdapter.update(model.data)
    }

    /**
     * Replaces only the list and keeps the title set by the last setModel call.
     */
    fun update(data: List<InfoModel>) {
        statusAdapter.update(data)
    }
}
