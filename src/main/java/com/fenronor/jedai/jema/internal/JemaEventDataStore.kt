/*
 * Gates campaign interactions against quota rules and records each interaction.
 * isInteractionAllowed combines a minimum-interval check, a total-quota check and notification
 * quota checks, reading campaigns from CampaignStorage, global quotas from QuotaRepository and
 * counts from QuotaStorage. handleInteraction stores one JemaActivityEntity per event, with a JSON
 * string of interpolated notification fields.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.NotificationQuota
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.IJedAILambda
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone

internal class JemaEventDataStore(
    private val activityDao: QuotaStorage,
    private val systemTime: SystemTime,
    private val campaignStore: CampaignStorage,
    private val jedaiLambda: IJedAILambda,
    private val manifestManager: QuotaRepository,
) : UserInteractionChecker {
    private val logger = JedAILogger.getLogger(this::class.java)

    /**
     * Returns false when the campaign is unknown. Otherwise a check that yields null because its
     * data is missing becomes true through elvis, which binds tighter than &&, before the results
     * are combined.
     */
    override fun isInteractionAllowed(campaignId: String): Boolean {
        val notificationQuota = manifestManager.getQuotas()
        val campaign = campaignStore.getCampaign(campaignId)
            ?: return false

        val minimalIntervalMillis = campaign.quotas?.minimalIntervalMillis
        val lastUserInteraction: Long? =
            activityDao.getQuotaState(campaign.identifier)?.let { Date(it.timestamp).time }
        // Null without a minimal interval or a recorded interaction. The gap must strictly exceed
        // the minimum: last 1,000, now 6,000 and minimum 5,000 give false.
        val quotaIntervalAllowsInteraction: Boolean? = {
            if (minimalIntervalMillis != null && lastUserInteraction != null)
                systemTime.currentTimeMillis() - lastUserInteraction > minimalIntervalMillis
            else null
        }.invoke()

        // The following checks are only evaluated once the preceding ones have passed.
        val quotaTotalAllowsInteraction: Boolean? by lazy {
            // A negative total means no limit; otherwise the getQuotaLastReset value must stay
            // below it, so a total of 3 and a value of 3 block.
            campaign.quotas?.totalQuota?.toInt()?.let {
                it < 0 || activityDao.getQuotaLastReset(campaign.identifier) < it
            }
        }

        val quotaAllowsInteraction: Boolean? by lazy {
            if (notificationQuota.isNotEmpty()) {
                // A quota whose scope names this campaign is counted within that scope. Only if
                // none does is an empty-scope quota counted, with a null scope, and no match
                // yields null.
                notificationQuota.find { campaign.identifier in it.scope }?.let { quota ->
                    checkQuota(quota.scope, quota)
                } ?: notificationQuota.find { it.scope.isEmpty() }?.let { quota ->
                    checkQuota(null, quota)
                }
            } else null
        }

        return quotaIntervalAllowsInteraction ?: true &&
                quotaTotalAllowsInteraction ?: true &&
                quotaAllowsInteraction ?: true
    }

    fun checkQuota(scope: Set<String>?, quota: NotificationQuota): Boolean {
        // A negative daily quota blocks outright, unlike a negative total quota.
        if (quota.dailyQuota?.toInt()?.let { it < 0 } == true) {
            return false
        }
        // The first interval whose used count reaches its limit rejects, so a limit of 5 with 5
        // uses returns false.
        for (interval in quota.toInterval(systemTime)) {
            val count = activityDao.countQuotaUsed(scope, interval)
            logger.fine { "executeNotificationQuotaQuery Check notification limit for ${interval}, count: ${count}" }
            if (count >= interval.quota) {
                logger.fine { "executeNotificationQuotaQuery, NotificationQuota invalid!, cancel notification" }

                return false
            }
        }
        return true
    }

    /**
     * Returns true when sumQuotaValue exceeds zero for the new row; for an unknown campaign the
     * row carries only its constructor fields.
     */
    override fun handleInteraction(event: JemaUserInteractionEvent, status: JemaActivityEntity.JemaStatus): Boolean {
        val campaignId = event.campaignIdentifier
        val item = JemaActivityEntity(systemTime.currentTimezoneOffset)
        campaignStore.getCampaign(event.campaignIdentifier)?.let { campaign ->
            val kvpArray = HashMap<String, String>()
            campaign.notification?.let { notification ->
                val item = mapOf(
                    "m" to notification.message,
                    "t" to notification.title,
                    "a" to notification.userObject?.get("action"),
                    "d" to notification.userObject?.get("custom_data"),
                    "i" to if (notification.userObject?.get("interstitial_view.image") != null) "true" else null,
                    "cv" to when (val conversion =
                        (event as? JemaUserInteractionEvent.ConversionEvent)?.userObject?.get("ConversionValue")) {
                        is Int -> conversion.toDouble()
                        is Double -> conversion
                        else -> null
                    }?.toString().orEmpty()
                )
                    .map { (key, value) ->
                        if (value != null && value.isNotEmpty()) {
                            // Empty values are skipped, and a null interpolation result leaves the
                            // key out. cv is empty for non-conversion events, and an Int value of
                            // 3 becomes 3.0.
                            JemaUtils.interpolateVariables(
                                campaignId,
                                value,
                                jedaiLambda
                            )?.also {
                                kvpArray[key] = it
                            }
                        } else null
                    }
            }

            val now = Date(systemTime.currentTimeMillis())
            val kvpString = JSONObject(kvpArray).toString()
            item.apply {
                this.status = status
                this.campaign = campaignId
                timestamp = now.time
                // The default-zone offset at this instant, with daylight saving included; under
                // UTC+2, resetAt lands 7,200,000 ms later.
                offset = TimeZone.getDefault().getOffset(now.time)
                resetAt = now.time + offset
                this.kvpString = kvpString
            }
        }
        return (activityDao.sumQuotaValue(item) > 0)
            .also { write ->
                if (!write) {
                    logger.error {
                        "Failed to record Activity ${status.name} for campaign ${campaignId}"
                    }
                }
            }
    }

}
