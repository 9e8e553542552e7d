/*
 * Screen that lists SDK state entries and supports pull-to-refresh. Once its view exists, it
 * injects its ViewModel factory from the shared component, observes the ViewModel's state, wires
 * up the list and the swipe listener, and then asks for a refresh. Loading states show the
 * progress bar and errors are only logged. Next states clear both loading indicators and, when
 * they carry SdkStateReady, push its models into the adapter.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentSdkStateBinding
import com.fenronor.jedai.debugging.mvvm.BaseUiState
import com.fenronor.jedai.debugging.sdk_state.di.SdkStateInjector
import com.fenronor.jedai.debugging.viewLifecycleLazy

import javax.inject.Inject

class SdkStateFragment : Fragment(R.layout.fragment_sdk_state) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SdkStateViewModel by viewModels { viewModelFactory }
    private val stateListAdapter = SdkStateListAdapter()
    private val loggerFactory = JedAILogger.getLogger(SdkStateFragment::class.java)

    private val binding by viewLifecycleLazy {
        FragmentSdkStateBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the first viewModel access, because the lazy delegate reads
        // viewModelFactory. SdkStateInjector.build must also have run already, or reading
        // buildComponent throws because it is uninitialized.
        SdkStateInjector.buildComponent.inject(this)

        observerViewModel()
        setViews()
        viewModel.refresh()
    }

    private fun handleError() {
        loggerFactory.error("Something went wrong")
    }

    private fun handleMyStateChange(state: BaseUiState<out SdkStateUiState>) {
        when {
            // Errors leave the progress bar and the refresh spinner as they are.
            state is BaseUiState.Error -> handleError()
            state is BaseUiState.Loading -> binding.progress.visibility = View.VISIBLE
            state is BaseUiState.Next -> updateUi(state.data)
        }
    }

    private fun observerViewModel() {
        // Observing with the view lifecycle stops updates once the view is destroyed; a null state
        // throws here.
        viewModel.currentStateUiModel.observe(viewLifecycleOwner) { handleMyStateChange(it!!) }
    }

    private fun setList() {
        binding.currentStateList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = stateListAdapter
        }
    }

    private fun setSwipeRefresh() {
        binding.swiperefresh.setOnRefreshListener { viewModel.refresh() }
    }

    private fun setViews() {
        setList()
        setSwipeRefresh()
    }

    private fun updateUi(state: SdkStateUiState) = with(binding) {
        swiperefresh.isRefreshing = false
        progress.visibility = View.GONE

        // Other SdkStateUiState kinds still stop the loading indicators but leave the list
        // unchanged.
        if (state is SdkStateUiState.SdkStateReady) {
            stateListAdapter.update(state.uiModel)
        }
    }
}
