package com.fenronor.jedai.fenronor_api.utils

import android.os.Bundle

import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.storage.Storage

/**
 * Default implementation of [ApiKeyManager]
 * Reads the api key from [Storage], falling back to the app meta-data, and allows explicitly rewriting it
 * It is heavily dependent on [Storage]
 */
class ApiKeyManagerImpl(
    private val validator: Validator<String>,
    private val appMetaData: Bundle,
    private val storage: Storage
)
    : ApiKeyManager {

    /**
     * Reads the api key from the app meta-data [Bundle]
     * @throws NoApiKeyException if the key is missing or invalid
     */
    @Throws(NoApiKeyException::class)
    private fun readKeyFromMetaData(): String {

        val key = appMetaData.getString(
            "FENRONOR_API_KEY",
            null
        )

        // The validator receives null for a missing entry, so that case also becomes a
        // NoApiKeyException; the !! below relies on it.
        val isValid = validator.validate(key)

        if (isValid.valid) {
            return key!!
        } else {
            throw NoApiKeyException(isValid.message.orEmpty())
        }

    }

    @Throws(NoApiKeyException::class)
    override fun readApiKey(): String {
        // An empty stored key counts as absent. A stored key is returned without validation, and
        // only a meta-data key is validated here.
        return storage.getString("clinet_api_key")
            ?.takeIf { it.isNotEmpty() } ?: readKeyFromMetaData()
    }

    @Throws(NoApiKeyException::class)
    override fun setApiKey(apiKey: String) {
        // An invalid key throws before anything is written, leaving any stored key unchanged.
        val isValid = validator.validate(apiKey)

        if (isValid.valid) {
            storage.setString("clinet_api_key", apiKey)
        } else {
            throw NoApiKeyException(isValid.message.orEmpty())
        }
    }
}
