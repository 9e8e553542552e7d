/*
 * Helpers that build and parse the string keys the campaign engine uses: campaign, rule and
 * variable keys, dotted function names and plus-joined geofence identifiers. The builders and
 * splitters pair up, so buildGeofenceIdentifier output passes isValidGeofenceIdentifier, and the
 * hyphen-stripped form from campaignKey is what findCampaignByKey matches against.
 * interpolateVariables fills ${...} placeholders by asking an IJedAILambda for values under the
 * campaign key.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.lambda.IJedAILambda

internal object JemaUtils {
    internal fun getLogger(): JedAILogger {
        return logger
    }

    /**
     * Only the first two dot-separated parts are returned, so "a.b.c" gives ("a", "b"); a string
     * without a dot throws.
     */
    fun parseScript(script: String): Pair<String, String> {
        val parts = script.split(".")
        if (parts.size < 2) throw Exception("not valid script")

        return Pair(parts[0], parts[1])
    }

    fun isValidGeofenceIdentifier(geofenceIdentifier: String): Boolean {
        val p = geofenceIdentifier.split("+")
        return p.size >= 3
    }

    private val logger = JedAILogger.getLogger(JemaUtils::class.java)

    /**
     * Hyphens are dropped, so "ab-12" becomes "campaign_ab12".
     */
    internal fun campaignKey(campaignIdentifier: String) = "campaign_${campaignIdentifier.replace("-", "")}"

    internal fun ruleKey(ruleIdentifier: String) = "rule_$ruleIdentifier"

    internal fun makeVariableKey(myString: String) = "var_${myString}"

    internal fun findCampaignByKey(key: String, campaignStore: CampaignStorage): Campaign? {
        // The key must contain '_' followed later by '.'; the text between them, e.g. "ab12" from
        // "campaign_ab12.on_Detect", is compared with each pending id with its hyphens removed.
        val regex = key.subSequence(key.indexOf('_') + 1, key.indexOf('.'))

        for (cmpKey in campaignStore.getPendingIds()) {
            val cKey = cmpKey.replace("-", "")
            if (regex == cKey) {
                return campaignStore.getCampaign(cmpKey)
            }
        }

        return null

    }

    internal fun buildGeofenceIdentifier(campaignIdentifier: String, ruleIdentifier: String, providerIdentifier: String): String {
        return "$campaignIdentifier+$ruleIdentifier+$providerIdentifier"
    }

    internal fun joinFunctionName(instanceFunctionName: String, ruleFunctionName: String): String {
        return "$instanceFunctionName.$ruleFunctionName"
    }

    internal fun splitGeofenceIdentifier(geofenceIdentifier: String): List<String> {
        return geofenceIdentifier.split("+")
    }

    internal fun interpolateVariables(campaignIdentifier: String, input: String?, jedaiLambda: IJedAILambda): String? {
        // Null or empty input yields an empty string, while null is returned only when some
        // variable cannot be resolved.
        if (input == null || input.isEmpty()) return ""
        val baseVariableName = campaignKey(campaignIdentifier)

        fun resolveVariable(variableName: String): String? {

            // Dotted names like "user.age" become "campaign_x.var_user().age" and are evaluated as
            // an expression; plain names are read as property "var_name" of the campaign object.
            if (variableName.contains(".")) {
                val simpleName = variableName.substring(0, variableName.indexOf("."))
                val property = variableName.substring(variableName.indexOf(".") + 1)
                val instance = makeVariableKey(simpleName)
                val lambdaName = "$baseVariableName.$instance().$property"
                return jedaiLambda.evaluateStringInterpolation(lambdaName)
            } else {
                val instance = makeVariableKey(variableName)
                return jedaiLambda.evaluateStringProperty(baseVariableName, instance)
            }
        }

        var result: String = input
        return try {
            val regex = "\\$\\{([_0-9A-z\\.]+)\\}".toRegex(options = setOf(RegexOption.DOT_MATCHES_ALL))

            var matches = regex.find(result)

            while (matches != null) {
                if (matches.groups.size == 2) {
                    val whole = matches.groups[0]?.range
                    val variable = matches.groups[1]?.range
                    if (whole != null && variable != null) {
                        val propertyName = result.substring(variable)
                        val value = resolveVariable(propertyName) ?: return null

                        // Every occurrence of this placeholder is replaced at once, and the search
                        // then restarts from the beginning of the updated string.
                        result = result.replace(result.substring(whole), value)
                    }
                }
                matches = regex.find(result)
            }

            result
        } catch (ex: Exception) {
            JemaUtils.getLogger().error(VariableInterpolationException(input, ex))
            result
        }
    }

    internal fun campaignEventPair(jemaActivityType: JemaActivityEntity.JemaStatus, campaignIdentifier: String): Pair<String, String> {
        val cmpName = campaignKey(campaignIdentifier)
        // Event name follows the declaration order of the status values
        val value = when (jemaActivityType.ordinal) {
            0 -> "Unknown"
            1 -> "Detect"
            2 -> "Trigger"
            3 -> "Accept"
            4 -> "Click"
            5 -> "Timeout"
            6 -> "Conversion"
            7 -> "Canceled"
            8 -> "Dismissed"
            9 -> "InfluencedOpen"
            else -> throw NoWhenBranchMatchedException()
        }
        // For ordinal 2 and identifier "ab-12" this returns ("campaign_ab12", "on_Trigger").
        return Pair(cmpName, "on_$value")
    }
}
