/*
 * Holds the fixed list of five bottom-bar entries, each pairing a label and a drawable id with a
 * route string from NavRoutes.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.presentation.util.NavRoutes

/**
 * Being an object, the list is built once on first access and shared by every caller.
 */
object NavBarItems {
    /**
     * Routes come from NavRoutes, so a destination's route string is defined there and reused here
     * rather than repeated.
     */
    val items = listOf(
        BarItem(
            label = "Tools",
            id = R.drawable.tool_icon,
            route = NavRoutes.ToolsScreen.route
        ),
        BarItem(
            label = "Campaigns",
            id = R.drawable.campaign_icon,
            route = NavRoutes.CampaignsScreen.route
        ),
        BarItem(
            label = "MS",
            id = R.drawable.segment_icon,
            route = NavRoutes.SegmentScreen.route
        ),
        BarItem(
            label = "MM",
            id = R.drawable.moment_icon,
            route = NavRoutes.MomentScreen.route
        ),
        BarItem(
            label = "Logs",
            id = R.drawable.log_icon,
            route = NavRoutes.LogScreen.route
        )
    )
}
