/*
 * Backs the campaigns debugging screen by loading campaigns through the use cases into a private
 * list. It derives the visible list from that list, the chip filter and the search text, and
 * updates the counts along the way. Screen events change the filter or query, load details or
 * stats for one campaign, generate a link, simulate a campaign or resync. The link callback copies
 * the current details and replaces only simulateLink.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignModelUI
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignsUseCases
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.Result
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components.ChipItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CampaignsScreenViewModel(
    val useCases: CampaignsUseCases
) : ViewModel() {

    /**
     * Unfiltered campaigns as last emitted by getCampaigns; only the combined items flow reads it.
     */
    private val _items = MutableStateFlow<List<CampaignModelUI>>(emptyList())
    private val _campaignDetails = MutableStateFlow(CampaignModelUI())
    val campaignDetails = _campaignDetails.asStateFlow()

    private val _campaignStats = MutableStateFlow<Map<String, Int>>(emptyMap())
    val campaignStats = _campaignStats.asStateFlow()

    val filter = MutableStateFlow(ChipItem.All)
    private val _filterQuery = MutableStateFlow("")
    val filterQuery = _filterQuery.asStateFlow()

    private val _downloading = MutableStateFlow(true)
    val downloading = _downloading.asStateFlow()

    /** Number of campaigns found: total, active, inactive */
    private var _itemsCount = MutableStateFlow(
        Count()
    )
    val itemsCount: StateFlow<Count> = _itemsCount.asStateFlow()

    /**
     * The query matches an identifier by prefix or a title anywhere, ignoring case. So "ab" keeps
     * identifier "AB12" and title "Lab test", and an empty query keeps every campaign. Counts come
     * from the searched list before the chip filter, so switching chips leaves them unchanged.
     * Eager sharing starts at creation with an empty list.
     */
    val items: StateFlow<List<CampaignModelUI>> =
        combine(_items, filter, _filterQuery) { items, filter, query ->

            /* filtering query */
            val q = items.filter {
                it.identifier.startsWith(query, ignoreCase = true) ||
                        it.title.contains(query, ignoreCase = true)
            }
            /* counting items */
            _itemsCount.value = Count(
                all = q.size,
                active = q.count { el -> el.isActive },
                inactive = q.count { el -> !el.isActive }
            )

            when (filter) {
                ChipItem.Active -> q.filter { item -> item.isActive }
                ChipItem.Inactive -> q.filter { item -> !item.isActive }
                ChipItem.All -> q
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, _items.value)

    init {
        getAllCampaigns(true)
    }

    /**
     * The downloading flag goes true before the sync and returns to false on each emission of the
     * campaigns flow. It therefore stays true until the first list arrives.
     */
    private fun getAllCampaigns(enforce: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _downloading.value = true
            useCases.syncCampaigns(enforce)
            useCases.getCampaigns().collect { items ->
                _items.value = items
                _downloading.value = false
            }
        }
    }

    fun onEvent(event: CampaignsEvent) {
        when (event) {
            is CampaignsEvent.FilterBy -> {
                filter.value = event.filter
            }
            is CampaignsEvent.GetCampaignDetails -> {
                // The lookup searches the filtered items, so a campaign hidden by the current chip
                // or query resolves to an empty CampaignModelUI.
                viewModelScope.launch(Dispatchers.IO) {
                    _campaignDetails.value =
                        items.value.firstOrNull { it.identifier == event.campaignId }
                            ?: CampaignModelUI()
                }
            }
            is CampaignsEvent.GetCampaignStats -> {
                getCampaignStats(event.campaignId)
            }
            is CampaignsEvent.GenerateLink -> {
                // On error, simulateLink holds the error text prefixed with "Error: ". Any other
                // result leaves the details unchanged.
                useCases.generateCampaignsLink(
                    args = event.identifier,
                ) { result ->
                    if (result is Result.Success) {
                        _campaignDetails.value =
                            _campaignDetails.value.copy(simulateLink = result.link)
                    } else if (result is Result.Error) {
                        _campaignDetails.value =
                            _campaignDetails.value.copy(simulateLink = "Error: ${result.error}")
                    }
                }
            }
            is CampaignsEvent.SearchQuery -> {
                _filterQuery.value = event.query
            }
            is CampaignsEvent.SimulateCampaign -> useCases.simulateCampaign(event.identifier)
            is CampaignsEvent.SyncAndRefresh -> getAllCampaigns(event.enforce)
        }
    }

    /**
     * Runs on the caller's thread and replaces the whole stats map.
     */
    private fun getCampaignStats(identifier: String) {
        _campaignStats.value = useCases.getCampaignStats(identifier)
    }
}
