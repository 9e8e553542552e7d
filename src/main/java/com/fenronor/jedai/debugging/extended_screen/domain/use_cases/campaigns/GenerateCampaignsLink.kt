package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import com.fenronor.jedai.common.LinkGeneratorCallback
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

/**
 * The use case for generating campaigns links
 */
class GenerateCampaignsLink {
    var onResult: (Result) -> Unit = {}
    var currentId: String = ""
    private val callback = object : LinkGeneratorCallback {
        /**
         * Called when the link generation is successful.
         *
         * @param link The generated link.
         */
        override fun onSuccess(link: String) {
            onResult(Result.Success(currentId, link))
        }

        /**
         * Called when the link generation fails.
         *
         * @param throwable The exception that caused the failure.
         */
        override fun onFailure(throwable: Throwable) {
            // A null message becomes "Unknown Error"; error results carry no id.
            onResult(Result.Error(throwable.message ?: "Unknown Error"))
        }
    }

    private fun callbackFor(id: String, lambda: (Result) -> Unit) = object : LinkGeneratorCallback {
        override fun onSuccess(link: String) {
            lambda(Result.Success(id, link))
        }

        override fun onFailure(throwable: Throwable) {
            // A null message becomes "Unknown Error"; error results carry no id.
            lambda(Result.Error(throwable.message ?: "Unknown Error"))
        }
    }

    /**
     * Generates a link from the args
     */
    operator fun invoke(
        commands: List<String> = listOf("CampaignSimulate"),
        timeout: Int = 60 * 60,
        args: String,
        lambda: (Result) -> Unit = {},
    ) {
        // Kept in fields as the latest lambda and id; each call replaces the previous ones, while
        // its own callback keeps the lambda and id of that call.
        onResult = lambda
        currentId = args
        // The default timeout is 60 * 60 = 3600.
        JedAIApiWrapperThreadSafe.getInstance().generateUrl(
            commands,
            timeout,
            args,
            callbackFor(args, lambda)
        )
    }
}
