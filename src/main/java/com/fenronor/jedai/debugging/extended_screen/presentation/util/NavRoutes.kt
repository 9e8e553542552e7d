/*
 * Each object of the sealed NavRoutes class wraps one private route string, so navigation code
 * picks a destination by object while the raw strings stay private to this file.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.util

private const val TOOLS_SCREEN_ROUTE = "tools_route"

private const val SEGMENT_SCREEN_ROUTE = "segment_route"

private const val CAMPAIGNS_SCREEN_ROUTE = "campaigns_route"

private const val MOMENT_SCREEN_ROUTE = "moment_screen_route"

private const val LOG_SCREEN_ROUTE = "log_screen_route"

/**
 * Being sealed, the five objects below are the only possible routes, so a when over NavRoutes can
 * be exhaustive without an else branch.
 */
sealed class NavRoutes(val route: String) {
    object ToolsScreen : NavRoutes(TOOLS_SCREEN_ROUTE)

    object SegmentScreen : NavRoutes(SEGMENT_SCREEN_ROUTE)

    object CampaignsScreen : NavRoutes(CAMPAIGNS_SCREEN_ROUTE)

    object MomentScreen : NavRoutes(MOMENT_SCREEN_ROUTE)

    object LogScreen : NavRoutes(LOG_SCREEN_ROUTE)
}
