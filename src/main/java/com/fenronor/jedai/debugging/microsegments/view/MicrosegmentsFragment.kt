/*
 * Shows a debug screen that lists microsegments, with search, a date picker, a reset, a refresh
 * button and a menu that leads to other screens. onViewCreated injects dependencies, wires the
 * toolbar and the list, and then starts the view model's init job. LiveData observers are attached
 * only after that job completes. Changes to the date or the options call refreshData, which starts
 * the looping refresh animation and asks the view model to fetch. When microsegments arrive they
 * fill the adapter, stop the animation and re-enable the refresh button.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentMicrosegmentsLayoutBinding
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.ui.playback.DateTimePicker
import com.fenronor.jedai.debugging.ui.playback.DateTimePickerHandler
import com.fenronor.jedai.debugging.viewLifecycleLazy
import kotlinx.coroutines.DisposableHandle
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class MicrosegmentsFragment : Fragment (R.layout.fragment_microsegments_layout){

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The delegate creates the view model on first access through viewModelFactory, so nothing may
     * touch viewModel before inject runs in onViewCreated.
     */
    private val viewModel: MicrosegmentsViewModel by viewModels { viewModelFactory }

    internal val dateFormat = SimpleDateFormat("MMM, dd yyyy", Locale.ENGLISH)
    private val recyclerAdapter = MicrosegmentsAdapter()

    /**
     * Binds to the already inflated view through requireView, so it can be used only while the
     * fragment's view exists.
     */
    internal val binding by viewLifecycleLazy {
        FragmentMicrosegmentsLayoutBinding.bind(requireView())
    }

    private var loadingVector: AnimatedVectorDrawableCompat? = null

    /**
     * This is computed once, on first access: the view model's date at that moment, or the current
     * time if the date is null. Later date changes do not update it, so the More and EditStat
     * screens receive that first value.
     */
    private val upToDate by lazy {
        viewModel.date.value ?: System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the init calls below, because they reach viewModel, whose
        // factory is this injected field.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initMicrosegmentsList()
        initViewModels()
        initSearchView()
    }

    private fun initSearchView() {
        // Passing null clears the view model's filter. Returning true overrides SearchView's
        // default close handling.
        binding.searchView.setOnCloseListener {
            viewModel.onSearchTextChanged(null)
            true
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; filtering already
            // happens on every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.onSearchTextChanged(newText)
                return true
            }
        })
    }

    private fun initToolbarActions() {
        initMore()
        initRefresh()
        initDatePicker()
        initReset()
    }

    private fun initMore() {
        binding.topMenu.microsegmentsMore.setOnClickListener(showMoreDialog())
    }

    private fun initReset() {
        binding.bottomMenu.defaults.setOnClickListener {
            viewModel.reset()
        }
    }

    private fun initDatePicker() {
        binding.bottomMenu.date.setOnClickListener {
            showDatePicker()
        }
    }

    private fun initRefresh() {
        // create can return null, so every later use of loadingVector is a safe call. The refresh
        // button has no click listener until stopAnimateLoading first runs, which is after the
        // first data arrives.
        loadingVector = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop_white)
        binding.topMenu.refresh.setImageDrawable(loadingVector)
    }

    private fun initMicrosegmentsList() {
        binding.microsegmentsList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
        }

        recyclerAdapter.onEditClicked = ::onEditMicrosegmentClick
        recyclerAdapter.onRangeClicked = ::onMicrosegmentRangesClick
        recyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkEmpty()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            private fun checkEmpty() {
                // Zero items shows the empty placeholder and hides the list; any item reverses
                // this.
                val isEmpty = recyclerAdapter.itemCount < 1
                binding.microsegmentsEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.microsegmentsList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        })
    }

    // Observers are attached only once the view model's initialisation job has completed
    private fun initViewModels(): DisposableHandle = viewModel.init().invokeOnCompletion {
        viewModel.microsegments.observe(viewLifecycleOwner) {
            onDataReceived(it)
        }
        // LiveData delivers its current value on observe, so this observer and the options
        // observer can each start a fetch as soon as they are attached. A null date is ignored.
        viewModel.date.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.bottomMenu.date.text = dateFormat.format(it)
                refreshData()
            }
        }
        viewModel.options.observe(viewLifecycleOwner) {
            refreshData()
        }
    }

    private fun showDatePicker() {
        // Dates can be picked from epoch zero up to now, and the view model's current date is
        // preselected. The time part is hidden.
        DateTimePicker.newInstance(
            0L,
            System.currentTimeMillis(),
            viewModel.date.value,
            showTimePicker = false
        ).apply {
            setDateTimePickerHandler(object : DateTimePickerHandler {
                override fun onSelectDate(date: Long) {
                    viewModel.setDate(date)
                }
            })
        }.show(requireActivity().supportFragmentManager)
    }

    /**
     * Returns the click listener itself rather than a dialog. List index 0 opens brand visits and
     * index 1 opens POI visits; any other index only dismisses the dialog.
     */
    private fun showMoreDialog() : (View) -> Unit  =  {_ ->
            val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.microsegments_more_array, R.layout.simulate_option_item)

            AlertDialog.Builder(requireContext())
                .setAdapter(adapter) { dialog, which ->
                    when (which) {
                        0 -> navigateToMore(Stats.Type.BRAND_VISITS)
                        1 -> navigateToMore(Stats.Type.POI_VISITS)
                    }
                    dialog.dismiss()
                }.show()
        }

    private fun animateLoading() {
        // Each time the animation ends it restarts, so it loops until the callbacks are cleared.
        // Every call adds another callback.
        loadingVector?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {

            override fun onAnimationEnd(drawable: Drawable?) {
                loadingVector?.start()
            }
        })
        loadingVector?.start()
    }

    private fun stopAnimateLoading() {
        // With the callbacks removed, the current cycle finishes without restarting.
        loadingVector?.clearAnimationCallbacks()
        setClickOnRefreshBtn(true)
    }

    private fun navigateToMore(statType: Stats.Type) {
        // The stat name comes from statType.value, and the date is the fixed upToDate.
        val action = MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToMoreFragment(upToDate, MicrosegmentStatName(statType.value))
        findNavController().navigate(action)
    }

    private fun navigateToTimeRanges(microsegment: MicrosegmentUiModel) {
        findNavController().navigate(
            MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToTimerangesFragment(
                MicrosegmentStatName(microsegment.name)
            )
        )
    }

    private fun navigateToEditStat(id: String, timeRange: MicrosegmentRangeUiModel) {
        findNavController().navigate(
            MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToEditStatFragment(id, timeRange, upToDate)
        )
    }

    /**
     * This replaces the listener on every call. With false the button stays clickable but does
     * nothing, so a refresh cannot start again before data returns.
     */
    private fun setClickOnRefreshBtn(enable: Boolean) =
        binding.topMenu.refresh.setOnClickListener {
            if (enable) {
                onButtonRefreshClicked()
            }
        }

    /**
     * For example, a click starts the animation, disables the button, drops stats and fetches. The
     * next microsegments emission reaches onDataReceived, which stops the animation and sets an
     * enabled listener again.
     */
    private fun onButtonRefreshClicked() {
        setLoading(true)
        setClickOnRefreshBtn(false)
        viewModel.dropStats()
        refreshData()
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            animateLoading()
        } else {
            stopAnimateLoading()
        }
    }

    internal fun refreshData() {
        setLoading(true)
        viewModel.fetch()
    }

    internal fun onDataReceived(microsegments: List<MicrosegmentUiModel>) {
        recyclerAdapter.update(microsegments)
        // Jumps back to the top so a new search or date does not leave the list scrolled partway.
        binding.microsegmentsList.scrollToPosition(0)
        setLoading(false)
    }

    private fun onMicrosegmentRangesClick(id: String, timeRange: MicrosegmentRangeUiModel) {
        navigateToEditStat(id, timeRange)
    }

    private fun onEditMicrosegmentClick(microsegment: MicrosegmentUiModel) {
        navigateToTimeRanges(microsegment)
    }
}
