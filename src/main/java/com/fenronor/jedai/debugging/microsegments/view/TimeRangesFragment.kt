/*
 * Shows a vertical list of time ranges for the microsegment group named in the navigation
 * arguments, and lets a tap on a row select that range through the view model. On view creation it
 * first injects the view-model factory, then sets the toolbar title and back action, wires the
 * list and its click handler, and finally observes and initializes the view model. Injection has
 * to come first because the view-model delegate reads the injected factory.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.viewLifecycleLazy
import com.fenronor.jedai.debugging.databinding.FragmentTimerangesLayoutBinding
import com.fenronor.jedai.debugging.microsegments.adapter.TimeRangesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel
import javax.inject.Inject

class TimeRangesFragment : Fragment(R.layout.fragment_timeranges_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory is read only on first access to viewModel, so nothing may touch viewModel before
     * injection in onViewCreated.
     */
    private val viewModel by viewModels<TimerangesViewModel> { viewModelFactory }

    private val args by navArgs<TimeRangesFragmentArgs>()

    /**
     * Resolved once on first use and shared by the toolbar title, the click handler and view-model
     * initialization.
     */
    private val microsegmentGroup: MicrosegmentGroup by lazy {
        args.statsName.getGroup()
    }

    /**
     * Bound via requireView, so it is usable only once the view exists, from onViewCreated onward.
     */
    private val binding by viewLifecycleLazy {
        FragmentTimerangesLayoutBinding.bind(requireView())
    }

    private val recyclerAdapter: TimeRangesAdapter = TimeRangesAdapter()

    private fun initTimerangesList() {
        binding.timerangesList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }

        // After the view model records the selection, only the tapped position is rebound.
        recyclerAdapter.onItemClicked = { timeRange, position ->
            viewModel.selectTimerange(microsegmentGroup, timeRange)
            recyclerAdapter.notifyItemChanged(position)
        }
    }

    private fun initToolbarActions() {
        binding.topMenu.timerangesTitle.text = microsegmentGroup.name

        binding.topMenu.back.setOnClickListener(navigateBack())
    }

    /**
     * The back button navigates with a global action to the microsegments screen rather than
     * popping the back stack.
     */
    private fun navigateBack(): (View) -> Unit = {
        findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
    }

    private fun initViewModels() {
        // The observer is registered before init so that whatever init publishes reaches the
        // adapter; a posted null throws at the !!.
        viewModel.timeranges.observe(viewLifecycleOwner) { recyclerAdapter.update(it!!) }
        viewModel.init(microsegmentGroup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the init calls below, since both of them reach viewModel.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initTimerangesList()
        initViewModels()
    }
}
