/*
 * Groups a titled list of simulate options under one simulate type, with an optional identifier.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class SimulateOptionsModel(
    val title: String,
    val simulateType: String,
    val simulateOptions: List<SimulateOptionsState>,
    val identifier: String? = null
)
