/*
 * Gives each tool screen a singleton object that carries its fixed route string, so screens can be
 * matched exhaustively in a when expression and routes used by object name instead of by literal.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

/**
 * Each route must stay distinct from the others, and the prefixes are not uniform, so routes
 * cannot be built from a shared pattern.
 */
sealed class ToolScreens(val route: String) {
    data object ToolMainScreen : ToolScreens("tool_route_main")
    data object ToolFeedbackScreen : ToolScreens("tool_feedback_screen")
    data object ToolOnboardingScreen : ToolScreens("tool_route_onboarding")
    data object ToolInfoScreen : ToolScreens("tool_route_info_screen")
    data object ToolConfigScreen : ToolScreens("tool_route_config_screen")
    data object ToolLocalSettingsScreen : ToolScreens("tool_route_local_settings_screen")
    data object ToolDebugEventScreen : ToolScreens("tool_debug_event_screen")
    data object ToolPageVisitsScreen : ToolScreens("tool_route_page_visits")
    data object ToolPnsScreen : ToolScreens("tool_pns_screen")
    data object ToolDataEnrichment : ToolScreens("data_enrichment")
    data object ToolEncodedDataEnrichment : ToolScreens("encoded_data_enrichment")

    data object ToolTelephonyScreen : ToolScreens("telephony_screen")

    data object ISPScreen : ToolScreens("tool_isp_screen")
}
