/*
 * Shows the microsegments of one group up to a cut-off taken from the navigation arguments, with a
 * looping loading icon in the top menu. On view creation it injects the factory, then sets up the
 * toolbar, the list and the observers, in that order. Each fetch shows the progress icon, and each
 * microsegments update fills the adapter and hides the icon again. A change to indexes starts
 * another fetch with the same group and cut-off.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentMoreLayoutBinding
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import com.fenronor.jedai.debugging.viewLifecycleLazy
import javax.inject.Inject

class MoreFragment : Fragment(R.layout.fragment_more_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created on first access, which must come after inject in onViewCreated has
     * set viewModelFactory; reading the unset lateinit field would throw.
     */
    private val viewModel: MoreViewModel by viewModels { viewModelFactory }

    private val args by navArgs<MoreFragmentArgs>()

    private val upToDate by lazy { args.upToDate }
    /**
     * Lazy, so the navigation arguments are read on first use rather than when the fragment is
     * constructed.
     */
    private val microsegmentGroup by lazy { args.statsName.getGroup() }

    private val binding by viewLifecycleLazy { FragmentMoreLayoutBinding.bind(requireView()) }

    /**
     * Created once per fragment instance, not per view, so every new view attaches this same
     * adapter.
     */
    private val recyclerAdapter = MicrosegmentsAdapter()

    private fun fetchTypes() {
        binding.topMenu.progress.visibility = View.VISIBLE
        viewModel.fetch(microsegmentGroup, upToDate)
    }

    private fun initPoiTypesList() {
        binding.moreList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
    }

    private fun initToolbarActions() {
        binding.topMenu.back.setOnClickListener {
            navigateBack()
        }

        binding.topMenu.moreTitle.setText(if(microsegmentGroup == MicrosegmentGroup.POI_VISITS)
            R.string.microsegments_poi_list
        else R.string.microsegments_brand_list)

        // create can return null; the safe calls then skip the callback and the start, and the
        // progress image is set to null.
        val loadingVector = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.avd_loop_white
        )
        // Restart the animation whenever it ends so the loading indicator loops
        loadingVector?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                loadingVector.start()
            }
        })
        loadingVector?.start()
        binding.topMenu.progress.setImageDrawable(loadingVector)

        // Only the POI_VISITS group gets a filter button; for any other group the button is
        // hidden.
        if(microsegmentGroup == MicrosegmentGroup.POI_VISITS)
            binding.topMenu.poisFilter.setOnClickListener {
                editFilters()
            }
        else binding.topMenu.poisFilter.visibility = View.GONE
    }

    private fun navigateBack() {
        findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
    }

    private fun editFilters() {
        findNavController().navigate(MoreFragmentDirections.actionMoreFragmentToPoiTypesFiltersFragment())

    }

    private fun initViewModels() {
        // If indexes already holds a value, observe delivers it at once, so fetchTypes runs here
        // as well as in the direct call below.
        viewModel.indexes.observe(viewLifecycleOwner) {
            fetchTypes()
        }
        viewModel.microsegments.observe(viewLifecycleOwner) {
            recyclerAdapter.update(it)
            binding.topMenu.progress.visibility = View.GONE
        }

        fetchTypes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initViewModels, whose first use of viewModel needs viewModelFactory
        // to be set.
        MicrosegmentsInjector.buildComponent.inject(this)

        initToolbarActions()
        initPoiTypesList()
        initViewModels()
    }


}
