package com.fenronor.jedai.fenronor_api.utils

import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException

/**
 * Source of the api key; a stored key takes precedence over the meta-data one.
 */
interface ApiKeyManager {

    /**
     * A functions to read the api key from the storage, falling back to the app meta-data
     */
    @Throws(NoApiKeyException::class)
    fun readApiKey(): String

    /**
     * A functions to set the api key to the storage
     */
    @Throws(NoApiKeyException::class)
    fun setApiKey(apiKey: String)

}
