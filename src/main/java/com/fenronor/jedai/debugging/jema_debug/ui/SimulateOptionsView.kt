/*
 * Rounded panel listing a campaign's simulation options, with OK, cancel and simulate-location
 * buttons. update fills in the title, the type and the option list from a
 * CampaignDetailsUiStateModel.Options. The callback setters show or hide their buttons and hand
 * the item callback to the adapter. appEventParameters reads straight from the adapter, and both
 * OK and cancel reset the adapter with an empty list after they are used.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenronor.jedai.debugging.databinding.SimulateRuleOptLayoutBinding
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.SimulateOptionsAdapter

class SimulateOptionsView constructor(
    context: Context, attributeSet: AttributeSet? = null
) : RoundedConstrainLayout(context, attributeSet) {

    val binding = SimulateRuleOptLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    private val recyclerAdapter = SimulateOptionsAdapter()

    var onItemClick: ((SimulateOptionsState) -> Unit)? = null
    set(value) {
        // A null value leaves the adapter's current listener in place, and only the stored field
        // changes.
        if(value != null) {
            recyclerAdapter.onItemClicked = value
        }

        field = value
    }

    var onOKClick: (() -> Unit)? = null
    set(value) {
        if(value != null) {
            binding.simulateOkButton.visibility = View.VISIBLE
        } else {
            binding.simulateOkButton.visibility = View.GONE
        }

        field = value
    }

    var onSimulateLocation: (() -> Unit)? = null
    set(value) {
        if(value != null) {
            binding.simulateLocationButton.visibility = View.VISIBLE
        } else {
            binding.simulateLocationButton.visibility = View.GONE
        }

        field = value
    }

    /**
     * No setter touches the cancel button's visibility, so the button keeps whatever the layout
     * gives it.
     */
    var onCancelClicked: (()-> Unit)? = null

    val appEventParameters: List<SimulateOptionsState.ApplicationEvent>
    get() = recyclerAdapter.appEventParameters

    init {
        addView(binding.root)
        initRecycler(binding)
        binding.simulateCancelButton.setOnClickListener {
            // Resets the adapter before calling back, the reverse of the order used by the OK
            // handler.
            recyclerAdapter.update(listOf())
            onCancelClicked?.invoke()
        }

        binding.simulateOkButton.setOnClickListener {
            // Invoked before the reset, so the callback can still read appEventParameters while
            // the current list is in place.
            onOKClick?.invoke()
            recyclerAdapter.update(listOf())
        }

        binding.simulateLocationButton.setOnClickListener {
            onSimulateLocation?.invoke()
        }
    }

    private fun initRecycler(binding: SimulateRuleOptLayoutBinding) {
        binding.simulateOptions.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
    }

    fun update(model: CampaignDetailsUiStateModel.Options) {
        binding.simulateViewOptTitle.text = model.data.title
        binding.simulateViewOptType.text = model.data.simulateType
        recyclerAdapter.update(model.data.simulateOptions)
    }
}
