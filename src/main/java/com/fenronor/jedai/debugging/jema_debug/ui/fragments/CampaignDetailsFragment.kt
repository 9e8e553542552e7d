/*
 * Shows one campaign's details, logs, state entries, simulate rules and service campaigns, using a
 * view model that the navigation argument's campaign id selects. onCreate injects the view model
 * factory and registers for location results. onViewCreated wires the static views, asks the view
 * model to load the campaign, and observes four LiveData streams tied to the view lifecycle. Each
 * stream updates its own section and clears the progress indicator. Clear, simulate and option
 * actions go back to the view model with the same campaign id, and the options overlay is shown on
 * an Options state and hidden after a choice.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.FragmentCampagnDetailsLayoutBinding
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.DialogHelper
import com.fenronor.jedai.debugging.viewLifecycleLazy
import com.fenronor.jedai.jema.JedAIJema
import javax.inject.Inject

private const val REQ_CODE = "100"
private const val RES_KEY = "LOCATION"

class CampaignDetailsFragment : Fragment(R.layout.fragment_campagn_details_layout) {
    private val logger: JedAILogger = JedAILogger.getLogger(CampaignDetailsFragment::class.java)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val detailsViewModel: CampaignDetailsViewModel by viewModels {
        viewModelFactory
    }

    /**
     * viewLifecycleLazy is called with requireView(), so binding should only be read while the
     * view exists, from onViewCreated onward.
     */
    private val binding by viewLifecycleLazy { FragmentCampagnDetailsLayoutBinding.bind(requireView()) }
    private val args by navArgs<CampaignDetailsFragmentArgs>()
    private val identifier by lazy {
        args.campaignModel.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory has to be injected here, before the first read of detailsViewModel in
        // onViewCreated, because the viewModels delegate reads viewModelFactory on first access.
        JemaDebugInjector.buildComponent.inject(this)
        setOnFragmentResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs every time the view is recreated, for example on return from the back stack, so the
        // campaign is requested again and observers are attached again to the new view lifecycle.
        initViewModels()
    }

    private fun build(details: CampaignDetailsUiStateModel.Details) {
        setProgress(false)
        setUi(details.data)
        // The listeners are assigned again here and in onStatesReceived. Assigning them twice is
        // harmless because each time it sets the same function references.
        setupClickListeners()
    }

    private fun hideOptView() {
        binding.simulateOptLayout.root.isInvisible = true
    }

    private fun initViewModels() {
        detailsViewModel.apply {
            // The load is requested before observing. LiveData still delivers the latest value to
            // observers added later.
            getCampaign(identifier)
            campaign.observe(viewLifecycleOwner, ::onModelReceived)
            logs.observe(viewLifecycleOwner, ::onLogsReceived)
            status.observe(viewLifecycleOwner, ::onStatesReceived)
            infoModel.observe(viewLifecycleOwner, ::setSimulatedOptionView)
        }
    }

    private fun initViews() {
        binding.apply {
            topMenu.titleTop.text = getString(R.string.details_fragment_title)
            simulateCampaignButton.setOnClickListener {
                // Calls the SDK directly, not through the view model.
                JedAIJema.simulateCampaign(identifier)
            }
            campaignDetailsIdValue.setOnLongClickListener {
                context?.copyToClipboard(binding.campaignDetailsIdValue.text)
                // Returning true consumes the long press, so no ordinary click follows it.
                return@setOnLongClickListener true
            }
        }
    }

    private fun onClearLogClicked() {
        DialogHelper.actionDialog(requireContext()) {
            // The view model call happens only when DialogHelper invokes this callback.
            detailsViewModel.onLogClearClicked(identifier)
        }
    }

    private fun onClearStateClicked() {
        DialogHelper.actionDialog(requireContext()) {
            detailsViewModel.onStateClearClicked(identifier)
        }
    }

    private fun onFragmentResult(result: Bundle) {
        // A missing key or an absent result gives null, and then nothing happens. An OK result
        // forwards its geoHash, and any other NavResult is only logged.
        val locationResult = result.getParcelable<NavResult>("LOCATION")
        locationResult?.run {
            when (locationResult) {
                is NavResult.OK -> detailsViewModel.onGeoHashLocation(locationResult.geoHash)
                else -> logger.info("Something went wrong, result: [$locationResult]")
            }
        }
    }

    private fun onLogsReceived(logs: PagedList<LogLine>) {
        setProgress(false)
        binding.campaignDetailsLogView.update(logs)
    }

    private fun onModelReceived(model: CampaignDetailsUiStateModel) {
        when (model) {
            is CampaignDetailsUiStateModel.Details -> build(model)
            is CampaignDetailsUiStateModel.Progress -> setProgress()
            is CampaignDetailsUiStateModel.Options -> showOptions(model)
        }
    }

    private fun onOptionsItemClicked(item: SimulateOptionsState) {
        detailsViewModel.onSimulateOptClicked(item, identifier)
        hideOptView()
    }

    private fun onRuleItemClicked(item: InfoModel) {
        detailsViewModel.onRuleClicked(identifier, item)
    }

    private fun onStatesReceived(list: List<InfoModel>) {
        setProgress(false)
        binding.campaignInfoStateView.update(list)
        setupClickListeners()
    }

    private fun setOnFragmentResult() {
        // Only results posted under request key 100 reach this listener. The bundle is then read
        // under the LOCATION key in onFragmentResult.
        setFragmentResultListener("100") { _, result ->
            onFragmentResult(result)
        }
    }

    private fun setOptionsViewOkCLickListener(model: InfoModel?) {
        // A null model leaves any previously assigned onOKClick in place.
        model?.run {
            binding.simulateOptLayout.simulateOptionsView.onOKClick = {
                detailsViewModel.onSimulateOKClicked(this.extraInfo?.identifier ?: value,
                    binding.simulateOptLayout.simulateOptionsView.appEventParameters,
                    identifier)
                hideOptView()
            }
        }
    }

    private fun setProgress(value: Boolean = true) {
        // Hiding uses gone rather than invisible, so the progress view releases its layout space.
        // The default true is used for the Progress state.
        if (value) binding.progress.isVisible = true
        else binding.progress.isGone = true
    }

    private fun setSimulatedOptionView(rule: InfoModel) {
        // Inside this run block, identifier refers to extraInfo's identifier, not the fragment's
        // campaign id. The elvis branch runs only when extraInfo is null, because the when block
        // always yields Unit.
        rule.extraInfo?.run {
            when {
                identifier != null -> setOptionsViewOkCLickListener(rule)
                rule.value == "appSessionEvent" -> setOptionsViewOkCLickListener(
                    rule)
                else -> setOptionsViewOkCLickListener(null)
            }
        } ?: run {
            // With no extraInfo, only an appSessionEvent rule gets an OK handler, and every other
            // rule is ignored.
            if (rule.value == "appSessionEvent") {
                setOptionsViewOkCLickListener(rule)
            }
        }
    }

    private fun setTitles(model: CampaignDetailsUiModel) {
        binding.apply {
            campaignDetailsIdValue.text = model.id
            campaignDetailsTitleValue.text = model.title
        }
    }

    private fun setUi(model: CampaignDetailsUiModel) {
        setTitles(model)
        showStateView(model.stateModel)
        showSimulateView(model.simulateRules)
        showServiceCampaigns(model.serviceCampaigns)
    }

    private fun setupClickListeners() {
        binding.apply {
            campaignDetailsLogView.onClearClicked = ::onClearLogClicked
            campaignInfoStateView.onClearClicked = ::onClearStateClicked
            with(binding.simulateOptLayout.simulateOptionsView) {
                onItemClick = ::onOptionsItemClicked
                onCancelClicked = ::hideOptView
            }
            campaignSimulateView.onItemClicked = ::onRuleItemClicked
        }
    }

    private fun showOptions(optModel: CampaignDetailsUiStateModel.Options) {
        binding.simulateOptLayout.simulateOptionsView.update(optModel)
        binding.simulateOptLayout.root.isVisible = true
    }

    private fun showServiceCampaigns(serviceCampaigns: List<String>) {
        if (serviceCampaigns.isNotEmpty()) {
            // Each name becomes an entry with an empty id and the name as its value. The click
            // handler later reads that value as the campaign id.
            val list = serviceCampaigns.map { campaign -> InfoModel("", campaign) }
            val model = CampaignInfoModel(getString(R.string.campaign_details_service_campaigns_title), list)
            // An empty list leaves the view as it is. Nothing hides it here.
            binding.serviceCampaignsView.isVisible = true
            binding.serviceCampaignsView.setModel(model)
            binding.serviceCampaignsView.onItemClicked = ::handleOnServiceCampaignClicked
        }
    }

    private fun handleOnServiceCampaignClicked(serviceCampaign: InfoModel) {
        Log.i("CampaignDetailsFragment", "handleOnServiceCampaignClicked: serviceCampaign: $serviceCampaign")
        // Navigates to this same screen with the service campaign's value as the new id, which
        // pushes another details page onto the back stack.
        val direction = CampaignDetailsFragmentDirections.actionCampaignDetailsFragmentSelf(
            ArgsCampaignId(
                id = serviceCampaign.value,
            )
        )

        findNavController().navigate(direction)
    }

    private fun showSimulateView(simulateRules: CampaignInfoModel?) {
        // A null rules model leaves the simulate view untouched.
        simulateRules?.let {
            binding.campaignSimulateView.isVisible = true
            binding.campaignSimulateView.setModel(it)
        }
    }

    private fun showStateView(stateModel: CampaignInfoModel) {
        binding.campaignInfoStateView.setModel(stateModel)
    }
}
