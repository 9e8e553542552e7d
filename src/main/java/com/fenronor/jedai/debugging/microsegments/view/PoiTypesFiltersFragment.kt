package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentPoiTypesFilterLayoutBinding
import com.fenronor.jedai.debugging.microsegments.adapter.PoiTypesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import com.fenronor.jedai.debugging.viewLifecycleLazy
import javax.inject.Inject

/**
 * Lists the POI types found in the stats; tapping one toggles it as a filter of the POI visits list,
 * the search box narrows the list by name and "drop" clears every filter.
 */
class PoiTypesFiltersFragment : Fragment(R.layout.fragment_poi_types_filter_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<PoiTypesFiltersViewModel> { viewModelFactory }

    private val binding by viewLifecycleLazy { FragmentPoiTypesFilterLayoutBinding.bind(requireView()) }

    private val recyclerAdapter = PoiTypesAdapter()

    /** Every type last published by the view model, before the search filter. */
    private var allTypes: List<SelectableOptionUiModel> = emptyList()

    private fun showFiltered() {
        val query = binding.filtersSearch.editText?.text?.toString().orEmpty()
        recyclerAdapter.update(allTypes.filter { it.name.contains(query, ignoreCase = true) })
    }

    private fun initFiltersList() {
        binding.filtersList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
        recyclerAdapter.onItemClicked = { poiType, position ->
            viewModel.selectType(poiType)
            recyclerAdapter.notifyItemChanged(position)
        }
        binding.filtersSearch.editText?.doAfterTextChanged { showFiltered() }
    }

    private fun initToolbarActions() {
        binding.topMenu.back.setOnClickListener { findNavController().navigateUp() }
        binding.topMenu.filtersDrop.setOnClickListener { viewModel.dropFilters() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inject first: the viewModel delegate reads the lateinit viewModelFactory.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initFiltersList()
        viewModel.indexes.observe(viewLifecycleOwner) {
            allTypes = it
            showFiltered()
        }
        viewModel.init()
    }
}
