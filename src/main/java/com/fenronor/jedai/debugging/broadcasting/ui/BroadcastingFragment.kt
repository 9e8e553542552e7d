/*
 * Debug screen for the location-broadcasting settings, forwarding each user change to
 * BroadcastingViewModel. Once the view exists, it injects the factory from BroadcastingInjector
 * and fills the widgets from two SharedPreferences files. Only after that does it attach
 * listeners. Rates are typed as text and applied by button, while the switch and the priority
 * radio group apply as soon as they change.
 */
package com.fenronor.jedai.debugging.broadcasting.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.broadcasting.di.BroadcastingInjector
import com.fenronor.jedai.debugging.databinding.FragmentBroadcastingBinding
import javax.inject.Inject

class BroadcastingFragment : Fragment(R.layout.fragment_broadcasting) {

    private lateinit var binding: FragmentBroadcastingBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which happens only inside the listeners, so viewModelFactory
     * has been injected by then.
     */
    private val viewModel: BroadcastingViewModel by viewModels { viewModelFactory }

    private fun assignHandlers() {
        binding.apply {
            isBroadcasting.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.toggle(buttonView.context, isChecked)
            }
            applyRate.setOnClickListener {
                // Inside apply, this is the parsed Long and it is the clicked view; empty or
                // non-numeric text parses to null and nothing is applied.
                rate.text.toString().toLongOrNull()?.apply {
                    viewModel.applyRate(it.context, this)
                }
            }
            // location request priorities: 100 high, 102 balanced, 104 low power, 105 no power
            priorityGroup.setOnCheckedChangeListener { group, checkedId ->
                viewModel.changePriority(group.context, when (checkedId) {
                    R.id.priorityHigh -> 100
                    R.id.priorityBalanced -> 102
                    R.id.priorityLowPower -> 104
                    else -> 105
                })
            }
            applyInDriveRate.setOnClickListener {
                inDriveRate.text.toString().toLongOrNull()?.apply {
                    viewModel.applyInDriveRate(it.context, this)
                }
            }
        }
    }

    /**
     * Absent keys fall back to rate 240, priority 105 and broadcasting on; the in-drive rate falls
     * back to the API wrapper's current inVehicleLocationRate.
     */
    private fun updateCurrentState() {
        // broadcasting
        context?.getSharedPreferences("broadcastingStore", Context.MODE_PRIVATE)?.let { prefs ->
            val broadcastingRate = prefs.getLong("broadcastingRate", 240)
            val broadcastingPriority =
                prefs.getInt("broadcastingPriority", 105)
            val isBroadcasting = prefs.getBoolean("isBroadcasting", true)
            binding.apply {
                this.isBroadcasting.apply {
                    isChecked = isBroadcasting
                }
                rate.apply {
                    setText(broadcastingRate.toString())
                }
                // Maps the stored code to its radio button, e.g. 104 checks priorityLowPower; any
                // code other than 100, 102 or 104 checks priorityNoPower.
                when (broadcastingPriority) {
                    100 -> priorityHigh
                    102 -> priorityBalanced
                    104 -> priorityLowPower
                    else -> priorityNoPower
                }.apply {
                    isChecked = true
                }
            }
        }

        // in drive
        context?.getSharedPreferences(
            BroadcastingViewModel.PREFS_IN_DRIVE_BROADCASTING,
            Context.MODE_PRIVATE
        )?.let { prefs ->
            val rate = prefs.getLong(
                BroadcastingViewModel.KEY_IN_DRIVE_RATE,
                JedAIApiWrapperThreadSafe.getInstance().inVehicleLocationRate
            )
            binding.apply {
                inDriveRate.apply {
                    setText(rate.toString())
                }
            }
        }
    }

    private fun init() {
        // State is restored before listeners are attached, so setting isChecked here does not call
        // the view model and restart the receiver.
        updateCurrentState()
        assignHandlers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBroadcastingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // BroadcastingInjector.build must already have run, as BroadcastingActivity does;
        // otherwise reading the lateinit buildComponent throws.
        BroadcastingInjector.buildComponent.inject(this)
        init()
    }
}
