/*
 * Turns campaign user interactions and lambda events into recorded interactions, statistics,
 * application events and trigger reports. onUserInteraction handles events raised from the
 * notification side. onLambdaEvent unwraps lambda events through LambdaEventHandler and either
 * maps basic events by their eventIdentifier or routes campaign events to handleCampaignEvent.
 * Most paths end in reportTrigger, which writes a timestamped payload only when the historical
 * trigger report is enabled in remote config. A campaign event is always recorded as Detected, but
 * is marked Triggered and handed on for delivery only when simulated or when
 * UserInteractionChecker allows it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Accepted
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Clicked
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Conversion
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Detected
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Dismissed
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.InfluencedOpen
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Timeout
import com.fenronor.jedai.jema.internal.JemaActivityEntity.JemaStatus.Triggered
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import com.fenronor.jedai.jema.reports.ReportTimestamps
import com.fenronor.jedai.lambda.api.LambdaEvent

internal class JemaEventProcessor(
    private val lambdaProcessor: LambdaEventHandler,
    private val dataStore: UserInteractionChecker,
    private val eventReceiver: ObjectSink,
    private val jemaReporter: JemaTriggerReporter,
    private val jedAiApi: JedAIApiInternal,
    private val lambdaFacade: ScriptManager,
    private val reportFacade: KeyValueWriter
) : EventSink {

    private val logger =
        JedAILogger.getLogger("com.fenronor.jedai.jema.events.processors.JemaEventProcessor")

    /**
     * Each branch records the interaction with its status; timeouts and dismissals do nothing
     * more. reportTrigger then runs for every event, including kinds with no branch here
     * (influenced open, internal trigger, internal detected).
     */
    override fun onUserInteraction(interactionEvent: JemaUserInteractionEvent) {


        when (interactionEvent) {
            is JemaUserInteractionEvent.AcceptedTriggeredEvent -> {
                val identifier = interactionEvent.campaignIdentifier
                // Reads the stored count and adds one; with no stored stat the result is 1, so a
                // stored 4 becomes 5.
                val statsValue =
                    jedAiApi.getStats(Stats.Type.JEMA_NOTIFICATIONS, identifier, null, null, 0L)?.integerValue
                        ?.plus(1) ?: 1
                jedAiApi.setStats(Stats.Type.JEMA_NOTIFICATIONS, statsValue, identifier, null)
                dataStore.handleInteraction(interactionEvent, Accepted)
                lambdaFacade.logLambdaEvent(Accepted, interactionEvent.campaignIdentifier)
            }

            is JemaUserInteractionEvent.NotificationClickedEvent -> {
                val identifier = interactionEvent.campaignIdentifier
                val statsValue =
                    jedAiApi.getStats(Stats.Type.JEMA_CLICKS, identifier, null, null, 0L)?.integerValue?.plus(1)
                        ?: 1
                jedAiApi.setStats(Stats.Type.JEMA_CLICKS, statsValue, identifier, null)
                dataStore.handleInteraction(interactionEvent, Clicked)
                // Clicks are also forwarded as an application event named after the interaction
                // event, tagged with the campaign identifier.
                lambdaFacade.onApplicationEvent(
                    ApplicationEvent(interactionEvent.eventName)
                        .apply { addParameter("CampaignIdentifier", identifier) }
                )
                lambdaFacade.logLambdaEvent(Clicked, interactionEvent.campaignIdentifier)
            }

            is JemaUserInteractionEvent.NotificationTimeoutEvent -> dataStore.handleInteraction(
                interactionEvent,
                Timeout
            )

            is JemaUserInteractionEvent.NotificationDismissedEvent -> dataStore.handleInteraction(
                interactionEvent,
                Dismissed
            )

            is JemaUserInteractionEvent.ConversionEvent -> {
                dataStore.handleInteraction(interactionEvent, Conversion)
                lambdaFacade.onApplicationEvent(
                    ApplicationEvent(interactionEvent.eventName).apply {
                        addParameter(
                            "CampaignIdentifier",
                            interactionEvent.campaignIdentifier
                        )
                    }
                )
                lambdaFacade.logLambdaEvent(Conversion, interactionEvent.campaignIdentifier)
            }

            else -> {}
        }
        reportTrigger(interactionEvent)
    }

    /**
     * with(jemaReporter) makes jedAIApi, systemTime and reportCollector resolve to the reporter's
     * members, not to this class's jedAiApi. The when below has no else branch, so each event
     * subtype needs its own payload branch for this to compile.
     */
    private fun reportTrigger(event: JemaUserInteractionEvent) = with(jemaReporter) {
        if (jedAIApi.remoteConfig.fenronorDefaultConfig.report.jemaTriggerReport.historical.active) {
            // Only internal trigger events bump the campaignTriggerCount debug counter, and only
            // while the report flag is on.
            val isInternal = event is JemaUserInteractionEvent.InternalTriggerEvent
            if (isInternal) jedAIApi.onCountableDebugEvent("campaignTriggerCount")
            val timeStamp = ReportTimestamps.toTimestamp(systemTime.currentTimeMillis())
            // For conversions the ConversionValue entry becomes a Double: an Int 3 becomes 3.0, a
            // Double passes through, and anything else or a missing userObject gives null.
            reportCollector.collect(
                when (event) {
                    is JemaUserInteractionEvent.AcceptedTriggeredEvent -> JemaTriggerPayload.AcceptedTrigger(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.NotificationClickedEvent -> JemaTriggerPayload.NotificationClick(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.NotificationTimeoutEvent -> JemaTriggerPayload.NotificationTimeout(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.NotificationDismissedEvent -> JemaTriggerPayload.NotificationDismissed(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.ConversionEvent -> JemaTriggerPayload.Conversion(
                        event.campaignIdentifier,
                        timeStamp,
                        when (val value = event.userObject?.get("ConversionValue")) {
                            is Int -> value.toDouble()
                            is Double -> value
                            else -> null
                        }
                    )

                    is JemaUserInteractionEvent.InfluencedOpenEvent -> JemaTriggerPayload.InfluencedOpen(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.InternalTriggerEvent -> JemaTriggerPayload.InternalTrigger(
                        event.campaignIdentifier,
                        timeStamp
                    )

                    is JemaUserInteractionEvent.InternalDetectedEvent -> JemaTriggerPayload.InternalDetected(
                        event.campaignIdentifier,
                        timeStamp
                    )
                }
            )
        }
    }

    /**
     * Logs the event, then lets LambdaEventHandler convert it and call back with a JemaEvent.
     */
    override fun onLambdaEvent(lambdaEvent: LambdaEvent) {
        logger.info {
            "internalLambdaEvent: ${lambdaEvent.identifier}, identifier: ${
                lambdaEvent.userObject["identifier"]
            }, campaign: ${lambdaEvent.userObject["campaign_identifier"]}"
        }

        lambdaProcessor.handleLambdaEvent(lambdaEvent) { event ->

            when (event) {
                is JemaEvent.BasicEvent -> {

                    // A missing or null identifier skips the event through the labelled return; a
                    // non-String value makes the cast throw.
                    val identifier =
                        event.userObject["identifier"] as String? ?: return@handleLambdaEvent

                    logger.info(GlobalEventLog(event, identifier))


                    // Event identifiers other than the three below are logged and otherwise
                    // ignored.
                    when (event.eventIdentifier) {


                        "influenced_open_notification" -> {
                            // Influenced opens are reported first, then stored; they touch neither
                            // stats nor lambda logging.
                            val influenced = JemaUserInteractionEvent.InfluencedOpenEvent(identifier)
                            reportTrigger(influenced)
                            dataStore.handleInteraction(influenced, InfluencedOpen)
                        }


                        "application_notification" -> {
                            // Here the identifier names the application event itself rather than a
                            // campaign.
                            val appEvent = ApplicationEvent(identifier)

                            val paramsToBeAdded = event.userObject["parameters"];
                            // Only a Map is copied in; null values are skipped and each key is
                            // cast to String, so a non-String key throws.
                            if (paramsToBeAdded is Map<*, *>) {
                                paramsToBeAdded.forEach { (key, value) ->
                                    if (value != null) appEvent.addParameter(key as String, value)
                                }
                            }

                            logger.info(ApplicationEventLogMessage(appEvent))
                            lambdaFacade.onApplicationEvent(appEvent)
                        }

                        "conversion_notification" -> {
                            // Mirrors the ConversionEvent branch of onUserInteraction, except that
                            // the report is written before the interaction is stored; the full
                            // userObject is passed on so ConversionValue can be read.
                            val conversionEvent =
                                JemaUserInteractionEvent.ConversionEvent(identifier, event.userObject)
                            reportTrigger(conversionEvent)
                            dataStore.handleInteraction(conversionEvent, Conversion)
                            lambdaFacade.onApplicationEvent(
                                ApplicationEvent(conversionEvent.eventName)
                                    .apply {
                                        addParameter(
                                            "CampaignIdentifier",
                                            conversionEvent.campaignIdentifier
                                        )
                                    }
                            )
                            lambdaFacade.logLambdaEvent(
                                Conversion,
                                conversionEvent.campaignIdentifier
                            )
                        }
                    }
                }

                is JemaEvent.CampaignEvent -> {
                    handleCampaignEvent(event)
                }
            }
        }
    }


    /**
     * Detection is recorded and reported for every campaign event, before any eligibility check.
     */
    private fun handleCampaignEvent(campaignEvent: JemaEvent.CampaignEvent) {

        JemaUserInteractionEvent.InternalDetectedEvent(campaignEvent.campaignId)
            .let {
                dataStore.handleInteraction(it, Detected)
                reportTrigger(JemaUserInteractionEvent.InternalDetectedEvent(it.campaignIdentifier))
            }


        // A campaign_simulation value of true skips isInteractionAllowed through the short-circuit
        // ||; a missing flag counts as false, while a non-Boolean value makes the cast throw.
        if (campaignEvent.userObject["campaign_simulation"] as Boolean?
                ?: false
            || dataStore.isInteractionAllowed(campaignEvent.campaignId)
        ) {

            JemaUserInteractionEvent.InternalTriggerEvent(campaignEvent.campaignId)
                .let {
                    dataStore.handleInteraction(it, Triggered)
                    reportTrigger(JemaUserInteractionEvent.InternalTriggerEvent(it.campaignIdentifier))
                }


            // A failure_indication entry is stored under the campaign id instead of delivering,
            // and its value must be a String or the cast throws; otherwise the event goes to
            // ObjectSink. If notification is absent or not a map, nothing is delivered, yet
            // Triggered is still logged below.
            campaignEvent.userObject["notification"].let {
                if (it is Map<*, *>) {
                    //here we add failure case
                    if (it.containsKey("failure_indication")) {
                        @Suppress("UNCHECKED_CAST")
                        reportFacade.putString(
                            campaignEvent.campaignId,
                            (it as Map<String, Any?>)["failure_indication"] as String
                        )
                    } else {
                        eventReceiver.accept(campaignEvent)
                    }
                }
            }
            lambdaFacade.logLambdaEvent(Triggered, campaignEvent.campaignId)
        } else {
            // Not allowed: only Detected was recorded, with no Triggered status, report or
            // delivery.
            JemaUtils.getLogger()
                .info("Campaign ${campaignEvent.campaignId} is not deliverable")
        }
    }
}
