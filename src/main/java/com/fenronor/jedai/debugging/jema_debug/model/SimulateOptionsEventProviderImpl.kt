/*
 * Implements the provider by pure delegation. Option requests go to the SimulateOptionsCreator and
 * event requests go to the SimulateEventCreator, with arguments passed through unchanged and no
 * state of its own.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.RuleExtraInfoModel

internal class SimulateOptionsEventProviderImpl(
    private val simulateOptionsCreator: SimulateOptionsCreator,
    private val simulateEventCreator: SimulateEventCreator
) : SimulateOptionsEventProvider {

    override fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent = simulateEventCreator.create(opt)

    /**
     * The null default for model comes from the interface declaration, since an override cannot
     * restate a default value.
     */
    override fun provideOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        model: RuleExtraInfoModel?
    ) = simulateOptionsCreator.create(campaignId, ruleId, ruleType, model)

    override fun provideTypeEventOpt(opt: SimulateOptionsState.Options) =
        simulateOptionsCreator.create(opt)

    override fun provideEvent(
        id: String,
        opts: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent = simulateEventCreator.create(id, opts)

}
