package com.fenronor.jedai.jema.internal

import android.os.SystemClock
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.ApplicationEventListener
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.session.AppSessionEvent
import com.fenronor.jedai.common.session.AppSessionEventListener
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import com.fenronor.jedai.jema.models.JedAIJemaModel.RuleTrigger
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.models.LambdaGeofencePlace
import com.fenronor.jedai.lambda.models.LambdaHeartbeatEvent
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisit
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Feeds SDK events to the campaign scripts: each active rule function ("campaign_x.rule_y") is
 * called with the event as JSON when an event of its trigger arrives.
 */
internal class LambdaManager(
    val api: JedAIApiInternal,
    private val lambda: IJedAILambda,
    private val systemTime: SystemTime,
    private val campaignLambdaApi: CampaignLambdaApi,
    private val campaignStore: CampaignStorage,
    private val cpuStatsProvider: CpuStatsProvider,
    sharedPreferencesFactory: ISharedPreferencesFactory
) : ScriptManager, TimerListener {
    val logger = JedAILogger.getLogger(LambdaManager::class.java)

    /** Where the scripts' logs and states are kept. */
    val storage: IJedAILambda get() = lambda

    private val preferences by lazy { sharedPreferencesFactory.getPreferences("LambdaManager") }
    private val rules = HashMap<RuleTrigger, MutableSet<String>>()
    private val metrics = ArrayList<String>()

    val lambdaEventRegistrationListener = JedAIEventListener { onJedAIEvent(it) }
    val lambdaEventRegistrationListenerB = JedAIEventListener { onJedAIEvent(it) }
    val geofenceEventsListener = JedAIEventListener { onJedAIEvent(it) }
    val heartbeatsListener = JedAIEventListener { onJedAIEvent(it) }
    val appEventHandler = object : ApplicationEventListener {
        override fun onEvent(applicationEvent: ApplicationEvent) = onApplicationEvent(applicationEvent)
    }
    val appSessionEventsListener = object : AppSessionEventListener {
        override fun onEvent(event: AppSessionEvent) = fire(
            RuleTrigger.appSessionEvent,
            JSONObject().put("state", event.state).put("timestamp", event.timeStamp).toString()
        )
    }

    /** Makes the campaign API available to the scripts. */
    fun prepare() {
        (campaignLambdaApi as? LambdaAPIBuilder)?.let { lambda.registerApi(it) }
    }

    override fun getTimerCallbackName() = "LambdaManager"

    /** Periodic tick for heartbeat rules, also between SDK heartbeats. */
    override fun pulse() = onHeartbeat(LambdaHeartbeatEvent(systemTime.currentTimeMillis()))

    private fun onJedAIEvent(event: JedAIEvent) {
        when (event) {
            is VisitEvent -> handleVisit(event)
            is ActivityEvent -> onActivityEvent(event)
            is GeofenceEvent -> onGeofenceEvent(event)
            is HeartbeatEvent -> onHeartbeatEvent(event)
            else -> logger.fine { "Unhandled lambda event type ${event.type}" }
        }
    }

    fun handleVisit(event: VisitEvent) {
        val poi = event.poi
        val visit = LambdaVisit(
            event.timestamp, 0L, 0L,
            event.location?.let { LambdaLocation.create(it.latitude, it.longitude) },
            poi?.name, poi?.type, poi?.brandId, poi?.brandName
        )
        fire(RuleTrigger.visitEvent, Json.encodeToString(LambdaVisit.serializer(), visit))
    }

    fun onActivityEvent(event: ActivityEvent) = fire(
        RuleTrigger.activityEvent,
        JSONObject().put("timestamp", event.timestamp).put("type", event.type)
            .put("activity", event.activityType).toString()
    )

    /** Only the rule that owns the geofence ("campaign+rule+provider") is called. */
    fun onGeofenceEvent(event: GeofenceEvent) {
        val identifier = event.geofenceIdentifier
        if (!JemaUtils.isValidGeofenceIdentifier(identifier)) {
            logger.warning { "Geofence event with foreign identifier $identifier" }
            return
        }
        val (campaignId, ruleId) = JemaUtils.splitGeofenceIdentifier(identifier)
        val function = JemaUtils.joinFunctionName(JemaUtils.campaignKey(campaignId), JemaUtils.ruleKey(ruleId))
        if (rules[RuleTrigger.geofenceEvent]?.contains(function) != true) return
        val place = LambdaGeofencePlace.createLambdaGeofence(event.place)
        val payload = JSONObject().put("timestamp", event.timestamp).put("enter", event.isEnter)
            .put("place", JSONObject(Json.encodeToString(LambdaGeofencePlace.serializer(), place)))
        call(function, payload)
    }

    fun onHeartbeatEvent(event: HeartbeatEvent) = onHeartbeat(LambdaHeartbeatEvent.create(event))

    private fun onHeartbeat(event: LambdaHeartbeatEvent) =
        fire(RuleTrigger.heartbeatEvent, Json.encodeToString(LambdaHeartbeatEvent.serializer(), event))

    override fun onApplicationEvent(applicationEvent: ApplicationEvent) {
        val parameters = JSONObject()
        applicationEvent.textParameters.forEach { (k, v) -> parameters.put(k, v) }
        applicationEvent.numericParameters.forEach { (k, v) -> parameters.put(k, v.toDouble()) }
        applicationEvent.booleanParameters.forEach { (k, v) -> parameters.put(k, v) }
        applicationEvent.locationParameters.forEach { (k, v) ->
            parameters.put(k, JSONObject(LambdaLocation.create(v.latitude, v.longitude).toJs()))
        }
        fire(
            RuleTrigger.applicationEvent,
            JSONObject().put("identifier", applicationEvent.identifier).put("parameters", parameters).toString()
        )
    }

    private fun fire(trigger: RuleTrigger, eventJson: String) {
        val functions = rules[trigger]?.toList() ?: return
        val payload = JSONObject(eventJson)
        functions.forEach { call(it, payload) }
    }

    private fun call(function: String, payload: JSONObject) {
        if (metrics.isNotEmpty()) payload.put("metrics", metricValues())
        val (objectName, functionName) = JemaUtils.parseScript(function)
        val start = SystemClock.elapsedRealtime()
        lambda.invoke(objectName, functionName, payload.toString())
        cpuStatsProvider.update(SystemClock.elapsedRealtime() - start, true, "Jema lambda $function")
    }

    private fun metricValues() = JSONObject().also { values ->
        metrics.forEach { name ->
            runCatching { api.getStats(name, null, null, null, 0L) }.getOrNull()?.let {
                values.put(name, it.integerValue ?: it.decimalValue ?: it.stringValue)
            }
        }
    }

    /** The metrics the active campaigns need; their current values are added to every event. */
    override fun updateScripts(keys: List<String>) {
        metrics.clear()
        keys.distinct().forEach { metrics.add(it) }
        preferences.edit().putStringSet("metrics", metrics.toSet()).apply()
    }

    override fun addScript(name: String, js: String): Pair<Boolean, String> {
        val (loaded, error) = lambda.addScript(name, js)
        return loaded to (error ?: "")
    }

    override fun removeScript(name: String) = lambda.removeScript(JemaUtils.campaignKey(name))

    /** Removes every rule function of the campaign [id] from [ruleTrigger]; used when a campaign is dropped. */
    override fun startRule(id: String, ruleTrigger: RuleTrigger) {
        val prefix = JemaUtils.campaignKey(id) + "."
        rules[ruleTrigger]?.removeAll { it.startsWith(prefix) }
    }

    /** Registers the rule function [id] ("campaign_x.rule_y") for [ruleTrigger]; used when a campaign is activated. */
    override fun stopRule(id: String, ruleTrigger: RuleTrigger) {
        rules.getOrPut(ruleTrigger) { LinkedHashSet() }.add(id)
    }

    /** Tells the campaign script about an interaction (its on_<status> handler) and logs it. */
    override fun logLambdaEvent(status: JemaActivityEntity.JemaStatus, json: String) {
        val (objectName, handler) = JemaUtils.campaignEventPair(status, json)
        lambda.log(json, "interaction: ${status.name}")
        lambda.invoke(objectName, handler, null)
    }

    override fun cleanLambdaLog(id: String) = lambda.cleanLambdaLog(id)

    override fun cleanLambdaState(id: String) = lambda.cleanLambdaState(id)
}
