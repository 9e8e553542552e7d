/*
 * Shows an editable list of index values for one named stat within one time range, both passed in
 * as navigation arguments. onViewCreated injects the view model factory, then sets up the toolbar,
 * the list and the view model, in that order. Edits in the rows go to the view model, and Save
 * stores them before returning to the microsegments screen.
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
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentEditStatLayoutBinding
import com.fenronor.jedai.debugging.microsegments.adapter.EditStatAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel
import com.fenronor.jedai.debugging.viewLifecycleLazy
import javax.inject.Inject

class EditStatFragment : Fragment(R.layout.fragment_edit_stat_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is created lazily on first access, so viewModelFactory must already be injected by
     * then. The first access is the storeInput reference in initStatIndexesList.
     */
    private val viewModel: EditStatViewModel by viewModels { viewModelFactory }
    private val binding by viewLifecycleLazy { FragmentEditStatLayoutBinding.bind(requireView()) }

    private val args by navArgs<EditStatFragmentArgs>()

    private val name: String by lazy { args.statName }
    /**
     * This is null when the name matches no known type. The title then shows the raw name, and the
     * name-only init is used.
     */
    private val type: Stats.Type? by lazy { Stats.Type.getByName(name) }
    private val range: MicrosegmentRangeUiModel by lazy { args.range }
    private val upToDate: Long by lazy { args.upToDate }

    private val recyclerAdapter = EditStatAdapter()

    private fun initStatIndexesList() {
        binding.rangeName.text = range.name

        binding.indexList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
        // Every text change in a row is passed to storeInput on the view model.
        recyclerAdapter.afterTextChanged = viewModel::storeInput
    }

    private fun initToolbar() {
        binding.topMenu.editStatTitle.text = type?.value ?: name

        binding.topMenu.back.setOnClickListener {
            navigateBack()
        }
        binding.topMenu.editStatSave.setOnClickListener {
            viewModel.save()
            navigateBack()
        }
    }

    private fun initViewModels() {
        viewModel.items.observe(viewLifecycleOwner) { items ->
            recyclerAdapter.update(items.map { it.uiModel })
        }
        // With a known type, init gets one TimeRange parsed from the range name. When type is
        // null, the let yields null and the name-only init runs instead.
        if (type?.let { viewModel.init(it, listOf(TimeRange.fromString(range.name)), upToDate) } == null) {
            viewModel.init(name, upToDate)
        }
    }

    private fun navigateBack() {
        // Back and Save both use the global action to the microsegments screen instead of popping
        // the back stack.
        findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initStatIndexesList, whose storeInput reference creates viewModel
        // from the injected factory.
        MicrosegmentsInjector.buildComponent.inject(this)

        initToolbar()
        initStatIndexesList()
        initViewModels()
    }

}
