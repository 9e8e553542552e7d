/*
 * Single entry point for the simulation flow: provideOptions and provideTypeEventOpt return option
 * models to choose from, and the two provideEvent overloads turn a chosen Event or an application
 * parameter list into an event.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.RuleExtraInfoModel

interface SimulateOptionsEventProvider {
    fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent
    fun provideEvent(id: String, opts: List<SimulateOptionsState.ApplicationEvent>): ApplicationEvent
    fun provideOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        model: RuleExtraInfoModel? = null
    ): SimulateOptionsModel

    fun provideTypeEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel
}
