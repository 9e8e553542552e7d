/*
 * Emits one list in a single-value flow: one PageVisitModel per page name, holding how many
 * PageVisit records that page has, as text.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.PageVisitModel
import kotlinx.coroutines.flow.flowOf

class GetPageVisitData {
    /**
     * Every payload must be a PageVisitItemModel or the cast throws; durations are mapped but only
     * counted, so three Home records and one Cart give [Home "3", Cart "1"] in first-seen order; a
     * null JedAI emits null.
     */
    operator fun invoke() = flowOf(
        JedAI.getInstance()?.dataCollectionFindAll(
            "PageVisit",
            PageVisitItemModel::class.java
        )?.groupBy { (it.payload as PageVisitItemModel).pageName }
            ?.map { (pageName, items) ->
                PageVisitModel(
                    pageName,
                    items.map { (it.payload as PageVisitItemModel).duration }.count()
                        .toString()
                )
            }
    )
}
