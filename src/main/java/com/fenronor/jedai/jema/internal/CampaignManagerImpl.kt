/*
 * Manages the campaign lifecycle. On start it clears script state for every stored campaign id,
 * activates the pending ids, and triggers a sync when the stored next-sync time has passed.
 * Activation screens ids through a percentile test and a platform-feature check, then registers
 * place detector configs and metrics and loads scripts. Every failed id is dropped and its reason
 * written through reportFacade. Sync runs through syncTask: SyncWork loads and applies the
 * manifest on the background dispatcher, processes the results on the main dispatcher, and writes
 * the next sync time to shared preferences, which runSyncIfDue reads to decide whether a sync is
 * due.
 */
package com.fenronor.jedai.jema.internal

import android.content.SharedPreferences
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.models.JedAIJemaModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatchers split work: manifest loading and applying run on the background one, and result
 * processing runs on the main one.
 */
internal class CampaignManagerImpl(
    private val backgroundHandlerDispatcher: HandlerDispatcher,
    private val mainHandlerDispatcher: HandlerDispatcher,
    internal val manifestManager: QuotaRepository,
    private val artifactsManager: ArtifactsManager,
    private val manifestStore: ConfigStore,
    internal val campaignStore: CampaignStorage,
    private val lambdaFacade: ScriptManager,
    internal val reportFacade: KeyValueWriter,
    private val systemTime: SystemTime,
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val jedAIApiInternal: JedAIApiInternal,
    private val jemaActivityDao: QuotaStorage,
    private val jemaFeatureSet: SupportedKeysProvider,
    private val syncTask: JedAITask
) : CampaignManager {
    internal val logger = JedAILogger.getLogger(this::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")
    private val idSet = HashSet<String>()
    /**
     * Holds "CampaignSyncTimestamp" (next due sync, epoch millis) and "LastCampaignSyncTimestamp";
     * a missing next timestamp reads as 0, which makes a sync due at once.
     */
    private val sharedPreferences: SharedPreferences =
        sharedPreferencesFactory.getPreferences("CampaignManager")
    /**
     * One SyncWork instance is reused for every run, so its enforced flag must be set before each
     * syncTask.start().
     */
    private val syncWork = SyncWork()

    /**
     * The configured interval is in minutes, so 60 becomes 3,600,000 ms.
     */
    internal fun getSyncInterval(): Long =
        TimeUnit.MINUTES.toMillis(jedAIApiInternal.campaignsSyncInterval.toLong())

    /**
     * Adds jitter after an enforced sync: the factor is drawn from [0.3, 1.3), so a 60-minute
     * interval gives a delay between 18 and 78 minutes.
     */
    private fun getSyncWithShiftForEnforce(): Long {
        val interval = TimeUnit.MINUTES.toMillis(jedAIApiInternal.campaignsSyncInterval.toLong())
        return (Random.nextDouble(0.3, 1.3) * interval.toDouble()).toLong()
    }

    private fun scheduleNextSync() {
        scheduleNextSync(getSyncInterval())
    }

    /**
     * Returns id-to-message entries for campaigns whose first distribution entry is a two-value
     * range that excludes the user's percentage. The bounds are inclusive: a range [10, 40] passes
     * 25 and 40 but fails 55. Ranges of any other length, a missing distribution and a missing
     * campaign all pass.
     */
    private fun testPercentile(ids: Set<String>): HashMap<String, String> {
        val failedIds = HashMap<String, String>()
        val percentage = jedAIApiInternal
            .getReportPercentage(
                jedAIApiInternal.reportIDCreator.getReportTag(
                    "8"
                )
            )

        logger.info(UserPercentageLogMessage(percentage))

        val idsToRemove: MutableList<String> = arrayListOf()
        ids.forEach { id ->
            val campaign = campaignStore.getCampaign(id)
            val distribution = campaign?.distribution

            logger.info(CampaignDistributionLogMessage(id, distribution))

            distribution?.entries?.firstOrNull()?.let {
                // Because of short-circuiting, percentage is dereferenced only when the range has
                // exactly two values.
                var failed = it.value.size == 2 && (percentage!! < it.value.first() || percentage > it.value[1])
                logger.info(PercentileTestLogMessage(failed))
                if (failed) {
                    idsToRemove.add(id)
                }
            }
        }

        // The range is read again from the store to build the stored failure reason.
        idsToRemove.forEach { id ->
            val first = campaignStore.getCampaign(id)?.distribution?.entries?.first()?.value?.first()
            val last = campaignStore.getCampaign(id)?.distribution?.entries?.first()?.value?.get(1)
            val message = "Failed in percentile test, pct: $percentage, range: [$first : $last]"
            logger.info(ConstantStringLambda(message))
            failedIds[id] = message
        }

        return failedIds
    }

    /**
     * Returns id-to-reason entries for campaigns whose script could not be loaded. Passive
     * campaigns are skipped and record nothing. For the rest, the non-null result of storeCampaign
     * is passed to addScript. A true first element activates the rules. A false one records its
     * message when present. Any path that leaves loaded false, such as a null store result or a
     * false result with no message, records the missing-script reason.
     */
    private fun loadCampaignScripts(ids: Set<String>) : HashMap<String, String> {
        val failedIds = HashMap<String, String>()

        ids.forEach { id ->
            var loaded = false

            val campaign = campaignStore.getCampaign(id);

            if (campaign == null){
                logger.warning { "Could not load campaign for id $id" }
                failedIds[id] = "Parsing Campaign object raised an exception during initializeCampaigns"
            } else if (!campaign.isPassive()) {
                // Now, I have the campaign. Its prerequisites, rules, script... Everything.
                campaignStore.storeCampaign(campaign)?.let {
                    try {
                        val pair = lambdaFacade.addScript(campaign.identifier, it)
                        if (pair.first) {
                            activateRules(campaign)
                            loaded = true
                        } else {
                            pair.second?.let {
                                failedIds[campaign.identifier] = it
                                integrationLogger.error { "Failed to load campaign script. ($it)" }
                                loaded = true
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        val message = "Parsing Campaign object failed. (${e.message})."
                        integrationLogger.error { message }
                        failedIds[campaign.identifier] = message
                        loaded = true
                    }
                }

                if (!loaded) {
                    failedIds[campaign.identifier] = "Failed to load campaign script. (Missing script.js)"
                }
            }
        }

        return failedIds
    }

    override fun start() {
        logger.info { "Starting Jema campaign manager" }
        val pendingIds: MutableSet<String>
        val hasForegroundNotification = JedAIApiWrapperThreadSafe.hasForegroundNotification()
        // Initialises the task with this manager's SyncWork and a 300,000 ms (5 minute) value
        // before anything can call syncTask.start().
        syncTask.init(syncWork, hasForegroundNotification, 5 * 60 * 1000L, null)

        // Clears state, log and script for every id the store reports, so that activateCampaigns
        // below starts from empty lambda state when it reloads scripts for the pending ids.
        campaignStore.campaignIds.forEach { deletedCampaignId ->
            logger.fine(OrphanIdsLogMessage(deletedCampaignId))
            lambdaFacade.cleanLambdaState(deletedCampaignId)
            lambdaFacade.cleanLambdaLog(deletedCampaignId)
            lambdaFacade.removeScript(deletedCampaignId)
        }

        pendingIds = this.campaignStore.pendingIds

        activateCampaigns(pendingIds)
        // A non-forced check: it syncs only when the stored next-sync time has passed or was never
        // written.
        runSyncIfDue(false)
    }

    /**
     * A forced stop also removes the next-sync timestamp, so the next non-forced check reads 0 and
     * syncs immediately.
     */
    override fun stop(force: Boolean) {
        syncTask.stop()

        if (force) {
            campaignStore.clearCampaigns()
            sharedPreferences.edit()
                .remove("CampaignSyncTimestamp")
                .apply()
        }
    }

    /**
     * The flag is passed as forceRun: true syncs regardless of the stored time, and false syncs
     * only when one is due.
     */
    override fun setEnabled(enable: Boolean) {
        runSyncIfDue(enable)
    }

    /**
     * Writes the next due time as now + delay, and now as the last sync time. Reading the value
     * back right after apply() works because apply() updates the in-memory preferences
     * synchronously.
     */
    private fun scheduleNextSync(scheduleMillis: Long) {
        sharedPreferences.edit()
            .putLong(
                "CampaignSyncTimestamp",
                systemTime.currentTimeMillis() + scheduleMillis
            )
            .apply()
        sharedPreferences.edit()
            .putLong(
                "LastCampaignSyncTimestamp",
                systemTime.currentTimeMillis()
            )
            .apply()

        // The formatted date is used for logging only, e.g. "03.14 - 09:05".
        val fmt = SimpleDateFormat("MM.dd - HH:mm", Locale.ENGLISH)
        val nextDate = Date(sharedPreferences.getLong("CampaignSyncTimestamp", 0))
        val formatted = fmt.format(nextDate)
        logger.fine { "Next campaigns manifest fetch time scheduled to $formatted" }
        integrationLogger.fine { "Next campaigns manifest fetch time scheduled to $formatted" }
    }

    /**
     * Behaves exactly like setEnabled: the flag decides whether the due-time check is bypassed.
     */
    override fun setLoggingEnabled(enable: Boolean) {
        runSyncIfDue(enable)
    }

    /**
     * When not forced, it returns early while the current time is before the stored next-sync
     * time. Whether forced or not, a sync starts only if an API key is present and non-empty.
     */
    private fun runSyncIfDue (forceRun: Boolean) {
        if (!forceRun) {
            val nextSync = sharedPreferences.getLong("CampaignSyncTimestamp", 0)
            val currentTimeMillis = systemTime.currentTimeMillis()
            logger.fine(SyncIntervalMessage(this))
            if (currentTimeMillis < nextSync) {
                logger.fine(SkipSyncMessage(currentTimeMillis, nextSync, this))
                logger.fine { "No need to sync" }
                return
            }
        }

        val apiKey = JedAI.getApiKey()
        val needSync = apiKey != null && apiKey.isNotEmpty()

        if (needSync) {
            logger.fine { "About to start campaign sync process on a background thread" }
            // Set before start() so the coroutine in doWork reads the mode of this run.
            syncWork.enforced = forceRun
            syncTask.start()
        } else {
            logger.fine { "No need to sync" }
        }
    }

    /**
     * Undoes activation for each id. For a campaign that still loads, it rebuilds the same
     * detector configs activateCampaigns built from rules with geofence providers and removes
     * them. The store entry and all lambda state, log and script are then removed whether or not
     * the campaign loaded.
     */
    internal fun dropCampaigns (ids: Set<String>) {
        logger.fine {
            "About to drop campaigns ids: [${ids.toList().joinToString(separator = ", ")}]"
        }
        ids.forEach { id ->
            val campaign = campaignStore.getCampaign(id)
            if (campaign != null) {
                val configs = mutableListOf<BasePlaceDetectorConfig>()

                campaign.rules.forEach { rule ->
                    val geofencer = rule.prerequisites?.geofenceProviders ?: return@forEach
                    val persisted = rule.tags?.contains("persisted") ?: false

                    val assets = campaign.assets ?: emptyList()
                    val contentMap = campaignStore.getCampaignJson(campaign.identifier)
                    configs.addAll(
                            DetectorConfigFactory.buildPlaceDetectorConfigs(
                              campaign.identifier,
                              rule.identifier,
                              persisted,
                              geofencer,
                              assets,
                              contentMap))
                    lambdaFacade.startRule(campaign.identifier, JedAIJemaModel.RuleTrigger.valueOf(rule.trigger))
                }
                if (configs.isNotEmpty()) {
                    jedAIApiInternal.removePlaceDetectorConfigs(configs, true)
                }
            }

            campaignStore.deleteCampaign(id)

            lambdaFacade.cleanLambdaState(id)
            lambdaFacade.cleanLambdaLog(id)
            lambdaFacade.removeScript(id)
        }
    }

    /**
     * Contains only pending ids whose campaign still loads from the store; ids that fail to load
     * are omitted.
     */
    override fun getCampaignCache(): HashMap<String, Campaign> {
        val result = HashMap<String, Campaign>()
        campaignStore.pendingIds.forEach {
            campaignStore.getCampaign(it)?.let { campaign ->
                result[it] = campaign
            }
        }
        return result
    }

    override fun getManifests(): List<ManifestCampaign> {
        // Empty when no current manifest is stored.
        return (manifestStore.getCurrentCampaign()?.campaigns) ?: emptyList()
    }

    inner class SyncWork : JedAITaskWork {
        /**
         * Written by runSyncIfDue and read inside the coroutine; true means the manifest is loaded
         * and applied in forced mode and the next sync gets jitter.
         */
        var enforced = false

        override fun getName(): String {
            return "Jema Campaigns Sync"
        }

        /**
         * Launches on the background dispatcher and always ends by stopping syncTask.
         * NOT_AVAILABLE reschedules at the normal interval. ERROR or a null manifest stops without
         * rescheduling, which leaves the stored next-sync time unchanged.
         */
        override fun doWork() {
            CoroutineScope(backgroundHandlerDispatcher.immediate).launch {
                val deliveredManifest = manifestManager.loadQuotaState(enforced)

                if (deliveredManifest.status == ManifestStatus.NOT_AVAILABLE) {
                    scheduleNextSync()
                    syncTask.stop()
                    return@launch
                }

                if (deliveredManifest.status == ManifestStatus.ERROR || deliveredManifest.manifest == null) {
                    logger.error { "${getName()}: failed to download / load manifest, cancel." }
                    syncTask.stop()
                    return@launch
                }

                // A CHANGED manifest is always applied with force; otherwise force follows the
                // enforced flag.
                val processed =
                    artifactsManager.applyManifest(
                      newManifest = deliveredManifest.manifest,
                      force = if (deliveredManifest.status == ManifestStatus.CHANGED)
                        true else enforced)

                // Re-save failed IDs from new manifest.
                processed.failedIds.forEach { (key, value) ->
                    reportFacade.putString(key, value)
                }

                // withContext suspends until processing on the main dispatcher finishes, so the
                // next sync is scheduled only after the results are handled.
                withContext(mainHandlerDispatcher.immediate) {
                    ProcessResultsContinuation(
                        campaignManager = this@CampaignManagerImpl,
                        campaigns = deliveredManifest.manifest,
                        syncResult = processed).process()
                }
                logger.info { "${getName()}: done." }
                if (enforced) {
                    scheduleNextSync(getSyncWithShiftForEnforce())
                    logger.info { "${getName()}: enforce sync, set next sync with shift." }
                } else {
                    scheduleNextSync()
                }
                syncTask.stop()
            }
        }
    }


    override fun getCounters(campaignId: String): Map<String, Int> {
        return jemaActivityDao.getQuotaCounts(campaignId)
    }

    override fun getLastModified(campaignIdentifier: String): Long {
        return jemaActivityDao.getQuotaLastReset(campaignIdentifier)
    }

    /**
     * Returns the feature set's supported keys, not campaign ids.
     */
    override fun getActiveIds(): List<String> = jemaFeatureSet.getSupportedKeys().toList()

    /**
     * Returns id-to-reason entries for campaigns that use a "platform:" feature missing from the
     * supported keys. For example, features {"platform:geo", "x"} against supported
     * {"platform:beacon"} fail because of "platform:geo". Non-prefixed features never cause a
     * failure, but the stored message lists every unsupported entry, "x" included. Campaigns with
     * no feature set pass.
     */
    private fun unsupportedFeatures(ids: Set<String>): HashMap<String, String> {
        val unsupportedIds = HashMap<String, String>()
        val supportedKeysWithPrefix = jemaFeatureSet.getSupportedKeys()
        val campaigns = mutableListOf<Campaign>()

        ids.forEach { id ->
            campaignStore.getCampaign(id)?.let { campaign ->
                campaigns.add(campaign)
            }
        }

        val unsupportedCampaign = mutableListOf<Campaign>()
        campaigns.forEach { campaign ->
            campaign.featuresSet?.let { campaignFeatures ->
                val filteredFeatures = mutableListOf<String>()
                for (feature in campaignFeatures) {
                    if (feature.startsWith("platform:")) {
                        filteredFeatures.add(feature)
                    }
                }
                if ((filteredFeatures subtract supportedKeysWithPrefix).isNotEmpty()) {
                    unsupportedCampaign.add(campaign)
                }
            }
        }

        unsupportedCampaign.forEach { campaign ->
            unsupportedIds[campaign.identifier] = "Campaign Unsupported Features: ${campaign.featuresSet?.subtract(supportedKeysWithPrefix)}"
        }

        return unsupportedIds
    }

    /**
     * Activation runs in order: percentile test, feature check on the ids still remaining,
     * detector and metric registration for valid ids, script loading, then dropping and reporting
     * every failure. Percentile failures are reported and then have their report key removed, so
     * they are dropped without a stored reason.
     */
    internal fun activateCampaigns(ids: Set<String>) {
        logger.info { "About to activate the following campaigns: ${ids.joinToString(",")}" }
        val microsegments = mutableListOf<String>()
        val failedIds = mutableMapOf<String, String>()

        val failedInPercentileTestIds = testPercentile(ids)
        failedIds.putAll(failedInPercentileTestIds)

        val failedInFeatureIds = unsupportedFeatures(ids - failedIds.keys)
        failedIds.putAll(failedInFeatureIds)

        val validIds = ids - failedIds.keys
        val geofenceConfigs = mutableListOf<BasePlaceDetectorConfig>()

        for (validId in validIds) {
            val campaign = campaignStore.getCampaign(validId)

            // Skipped here without a failure entry; loadCampaignScripts receives the same id and
            // records it as failed.
            if (campaign == null) {
                logger.warning(CampaignLoadFailureLambda(validId))
                continue
            }

            campaign.rules.forEach { rule ->
                // Activate detector for the rule (if any)
                val geofencer = rule.prerequisites?.geofenceProviders ?: return@forEach
                val persisted = rule.tags?.contains("persisted") ?: false

                val assets = campaign.assets ?: emptyList()
                val contentMap = campaignStore.getCampaignJson(campaign.identifier)
                geofenceConfigs.addAll(
                  DetectorConfigFactory.buildPlaceDetectorConfigs(
                  campaign.identifier,
                  rule.identifier,
                  persisted,
                  geofencer,
                  assets,
                  contentMap))
            }
            val m = campaign.prerequisites?.metrics ?: emptyList()
            microsegments += m
        }

        // Receives every metric name gathered from the valid campaigns, duplicates included.
        lambdaFacade.updateScripts(microsegments)

        val enums = mutableListOf<Stats.Type>()
        microsegments.forEach { microsegment ->
            Stats.Type.getByName(microsegment)?.let { enums.add(it) }
        }

        // Names with a matching Stats.Type are removed by that type's getValue(). For example,
        // ["a", "b"] where only "a" matches leaves ["b"] as the custom metrics.
        val userMetric = microsegments.minus(enums.map { it.getValue() }.toSet())
        jedAIApiInternal.setCustomMetrics(userMetric)

        if (enums.isNotEmpty()) {
            logger.fine(AddMicrosegmentsLogLambda(enums))
            jedAIApiInternal.configureActiveMicrosegmentsConsumer1(enums)
        }
        if (geofenceConfigs.isNotEmpty()) {
            logger.fine(AddGeofencesLogLambda(geofenceConfigs))
            jedAIApiInternal.addPlaceDetectorConfigs(geofenceConfigs)
        }

        // Scripts load after detectors are registered. Campaigns that fail here are dropped below,
        // which removes their detector configs again.
        val failedInScriptLoadIds = loadCampaignScripts(validIds)

        failedIds.putAll(failedInScriptLoadIds)

        // Save all failures.
        dropCampaigns(failedIds.keys)
        logger.info { "The following campaigns are failed to activate: ${failedIds.keys.joinToString(",")}"}
        failedIds.forEach { (key, value) ->
            reportFacade.putString(key, value)
        }

        failedInPercentileTestIds.keys.forEach {
            reportFacade.removeKey(it)
        }
    }

    /**
     * For each rule not tagged "passive", it calls stopRule with a function name built from the
     * campaign key and rule key. The enum valueOf throws IllegalArgumentException on an unknown
     * trigger, which the caller catches.
     */
    private fun activateRules(campaign: Campaign) {
        val campaignId = JemaUtils.campaignKey(campaign.identifier)
        campaign.rules.forEach { rule ->
            val passive = rule.tags?.contains("passive") ?: false

            if (!passive) {
                val ruleId = JemaUtils.ruleKey(rule.identifier)
                val functionName = JemaUtils.joinFunctionName(campaignId, ruleId)
                lambdaFacade.stopRule(functionName, JedAIJemaModel.RuleTrigger.valueOf(rule.trigger))
            }
        }
    }
}
