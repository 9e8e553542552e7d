/*
 * Shows a searchable list of campaigns and opens a campaign's details screen when a row is tapped.
 * After the view is created, the fragment injects its factory, wires the toolbar, search box and
 * list, and then observes the view model's campaign state and selected source. Progress states
 * start a looping animation on the refresh button. A campaigns state stops that animation, fills
 * the adapter and turns the button back on. For two specific application package names, a spinner
 * also lets the user switch data sources, and each switch triggers a sync and fetch.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentCampaignsLayoutBinding
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.JemaCampaignsAdapter
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel
import com.fenronor.jedai.debugging.viewLifecycleLazy
import javax.inject.Inject

class CampaignsFragment : Fragment(R.layout.fragment_campaigns_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory producer reads viewModelFactory lazily, so the view model must not be touched
     * before inject() has run in onViewCreated.
     */
    private val campaignsViewModel: CampaignsViewModel by viewModels(
        factoryProducer = { viewModelFactory })
    private val recyclerAdapter = JemaCampaignsAdapter()
    /**
     * Binds to requireView(), so this is usable only between view creation and view destruction.
     */
    private val binding by viewLifecycleLazy { FragmentCampaignsLayoutBinding.bind(requireView()) }

    private var refreshVector: AnimatedVectorDrawableCompat? = null
    private var loadingVector: AnimatedVectorDrawableCompat? = null

    // Skips the selection callback the spinner fires when its adapter is first set
    private var isFirstCall: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initViewModels, because the first access to campaignsViewModel needs
        // viewModelFactory to be set.
        JemaDebugInjector.buildComponent.inject(this)
        initViews()
        initViewModels()
    }

    private fun initCampaignsList() {
        with(binding.fragmentCampaignsList) {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL
                )
            )
        }
        recyclerAdapter.onItemClicked = { onItemClicked(it) }
    }

    private fun initViews() {
        initToolbarActions()
        initSearchView()
        initCampaignsList()
        // The source spinner is wired only when the running package matches one of these two
        // names; otherwise it keeps no adapter or listener.
        if (requireContext().packageName == "com.fenronor.jedai.jedaidemo" || requireContext().packageName == "com.fenronor.jedai.demoplayback") {
            initDebuggingSources()
        }
    }

    private fun initViewModels() {
        // The non-null assertion means a null state posted by the view model would throw here.
        campaignsViewModel.campaigns.observe(viewLifecycleOwner) { campaigns ->
            onCampaignsStateReceived(campaigns!!)
        }

        campaignsViewModel.sourceLiveData.observe(viewLifecycleOwner) {
            binding.sources.setSelection(it!!)
        }
        // The fetch is requested after both observers are attached.
        campaignsViewModel.fetch()
    }

    private fun initSearchView() {
        with(binding.searchView) {
            setOnCloseListener {
                // Closing the search view clears the filter, and returning true marks the close
                // event as handled.
                campaignsViewModel.onSearchTextChanged("")
                true
            }
            setOnQueryTextListener(onTextChanged { campaignsViewModel.onSearchTextChanged(it) })
        }
    }

    private fun initToolbarActions() {
        refreshVector = AnimatedVectorDrawableCompat.create(
            requireContext(), R.drawable.avd_refresh
        )
        loadingVector = AnimatedVectorDrawableCompat.create(
            requireContext(), R.drawable.avd_loop
        )
        // The refresh button gets no click listener here; clicks are only enabled once
        // stopAnimateLoading runs on the first campaigns state.
        binding.topMenu.refreshBtn.setImageDrawable(
            refreshVector
        )

    }

    private fun onCampaignsStateReceived(campaigns: CampaignsUiState) {
        when (campaigns) {
            is CampaignsUiState.Progress -> setLoading(true)
            is CampaignsUiState.Campaigns -> onCampaignsReceived(campaigns)
        }
    }

    private fun onCampaignsReceived(campaigns: CampaignsUiState.Campaigns) {
        setLoading(false)
        recyclerAdapter.update(campaigns.data)
        // Scrolls back to the top after every update, so a new filter result starts at its first
        // row.
        binding.fragmentCampaignsList.scrollToPosition(0)
    }

    private fun onItemClicked(item: CampaignsUiModel) {
        findNavController().navigate(
            CampaignsFragmentDirections.actionCampaignsFragmentToCampaignDetailsFragment(
                ArgsCampaignId(item.id)
            )
        )
    }

    private fun onTextChanged(onChange: (String) -> Unit) = object : SearchView.OnQueryTextListener {
        // Returning false lets SearchView run its default submit handling; filtering already
        // happens on each text change.
        override fun onQueryTextSubmit(query: String) = false

        override fun onQueryTextChange(newText: String?): Boolean {
            // A null text is ignored, but the event is still reported as handled.
            newText?.let { onChange.invoke(it) }
            return true
        }

    }

    private fun initDebuggingSources() {
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.source_array, R.layout.simulate_option_item
        )

        // Reset before the adapter is assigned, so the selection the spinner reports when it gets
        // its adapter is swallowed by the listener below.
        isFirstCall = true
        binding.sources.adapter = adapter

        binding.sources.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                if (parent != null) {
                    if (isFirstCall) {
                        isFirstCall = false
                        return
                    }
                    // Assumes every entry in source_array is a String; the chosen entry becomes
                    // the source, and then data is synced and refetched.
                    campaignsViewModel.setSource(parent.getItemAtPosition(position) as String)
                    campaignsViewModel.syncAndFetch()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            animateLoading()
        } else stopAnimateLoading()
    }

    private fun animateLoading() {
        binding.topMenu.refreshBtn.setImageDrawable(loadingVector)
        // Restart the loop animation each time it ends, until callbacks are cleared
        loadingVector?.registerAnimationCallback(animationCallback({
            loadingVector?.start()
        }))
        loadingVector?.start()
    }

    private fun stopAnimateLoading() {
        // Clears every registered callback, which stops the restart loop that animateLoading set
        // up, even if it registered several.
        loadingVector?.clearAnimationCallbacks()
        binding.topMenu.refreshBtn.setImageDrawable(refreshVector)
        setClickOnRefreshBtn(enable = true)
    }

    private fun onButtonRefreshClicked() {
        animateBtn()
        // While a refresh runs, the listener is replaced with one that ignores taps, so repeated
        // taps cannot start overlapping syncs.
        setClickOnRefreshBtn(enable = false)
        onRefreshData()
    }

    private fun onRefreshData() {
        campaignsViewModel.syncAndFetch()
    }

    private fun animateBtn() {
        refreshVector?.start()
    }

    private fun setClickOnRefreshBtn(enable: Boolean) {
        // Each call installs a new listener that captures the enable flag, replacing the previous
        // listener rather than toggling one shared flag.
        binding.topMenu.refreshBtn.setOnClickListener {
            if (enable) {
                onButtonRefreshClicked()
            }
        }
    }
}

/**
 * Adapts optional lambdas to Animatable2Compat.AnimationCallback, so callers can pass only the
 * events they need; a null lambda makes that event do nothing.
 */
private fun animationCallback(
    onEnd: (() -> Unit)? = null, onStart: (() -> Unit)? = null
): Animatable2Compat.AnimationCallback {
    return object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            onEnd?.invoke()
        }
    }
}
