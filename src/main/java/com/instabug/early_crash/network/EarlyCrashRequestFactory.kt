/*
 * Builds the POST request to "/crashes" for an early crash JSON body, or returns null when no app
 * token can be found. The token comes from the body's "application_token" field, falling back to
 * SettingsManager's earlyAppToken. Before the request is built, the body is rewritten in place
 * according to the feature-flags mode, so the caller's JSONObject is changed too.
 */
package com.instabug.early_crash.network

import com.instabug.commons.logging.logError
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.featuresflags.HelperMethods
import com.instabug.library.featuresflags.di.FeaturesFlagServiceLocator
import com.instabug.library.featuresflags.mappers.featuresFlagsAsJson
import com.instabug.library.networkv2.request.AppTokenProvider
import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import org.json.JSONArray
import org.json.JSONObject

internal class EarlyCrashRequestFactory(
    private val settingsManager: SettingsManager
) : ParameterizedFactory<Request?, JSONObject> {

    override fun create(type: JSONObject): Request? {
        return type.let {
            val tokenProvider = it.createTokenProvider()
            if (tokenProvider != null) {
                // Runs only once a token is found, and mutates the same object that becomes the
                // request body.
                it.updateFeatureFlags()

                Request.Builder()
                    .endpoint("/crashes")
                    .method("POST")
                    .tokenProvider(tokenProvider)
                    .setRequestBodyJsonObject(it)
                    .build()
            } else {
                null
            }
        }
    }

    private fun JSONObject.createTokenProvider(): AppTokenProvider? {
        // A missing or unreadable field gives null here, which triggers the fallback.
        val tokenString = getNullableString("application_token")
            ?: settingsManager
                .earlyAppToken

        tokenString?.let { token ->
            createTokenProvider(token)?.let { return it }
        }

        "Early crash request factory cannot resolve Instabug SDK app token".logError()
        return null
    }

    private fun JSONObject.getNullableString(key: String): String? = runCatching {
        getString(key)
    }.getOrNull()

    private fun createTokenProvider(token: String): AppTokenProvider {
        return object : AppTokenProvider {
            /**
             * The token is captured once, so later changes to settings do not affect this request.
             */
            override fun getAppToken(): String = token
        }
    }

    /**
     * Update the feature flags in the early crash json object
     * based on the feature flags mode.
     *
     * - Mode 0: Remove the feature flags.
     * - Mode 1: Replace the feature flags with their mapped json form.
     * - Mode 2: Move the formatted feature flags into the experiments array.
     */
    private fun JSONObject.updateFeatureFlags() {
        // Any failure, such as a missing "ff" array in mode 1, is swallowed, and the body may be
        // left partly rewritten while the request is still built.
        runCatching {
            val config = FeaturesFlagServiceLocator.featuresFlagsConfigsProvider
            when (config.mode) {
                1 -> {
                    val featuresFlags = getJSONArray(FEATURES_FLAGS_KEY)
                    put(FEATURES_FLAGS_KEY, featuresFlagsAsJson(featuresFlags))
                }

                2 -> {
                    // Missing arrays default to empty; for example, two flags and no experiments
                    // give an experiments array of two formatted items.
                    val base = runCatching { getJSONArray(FEATURES_FLAGS_KEY) }.getOrElse { JSONArray() }
                    val experiments = runCatching { getJSONArray(EXPERIMENTS_KEY) }.getOrElse { JSONArray() }

                    // Format each feature flag and append it to the experiments array
                    val size = base.length()
                    for (i in 0 until size) {
                        val item = base.getJSONObject(i)
                        experiments.put(HelperMethods.formatFeaturesFlagList(item))
                    }

                    // The array may be newly created, so it must be put back; removing "ff" means
                    // flags are sent only as experiments.
                    put(EXPERIMENTS_KEY, experiments)
                    remove(FEATURES_FLAGS_KEY)
                }

                // Any mode other than 0, 1 or 2 leaves the body untouched.
                0 -> remove(FEATURES_FLAGS_KEY)
            }
        }
    }

    companion object {
        private const val FEATURES_FLAGS_KEY = "ff"
        private const val EXPERIMENTS_KEY = "experiments"
    }
}
