package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.common.LinkGeneratorCallback
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class GenerateLink {

    var onResult: (Result) -> Unit = {}

    /**
     * A callback that reports to the given lambda, so each request answers its own caller.
     */
    private fun callbackFor(lambda: (Result) -> Unit): LinkGeneratorCallback = object : LinkGeneratorCallback {
        override fun onFailure(throwable: Throwable) {
            lambda(Result.Error(throwable.message ?: "Unknown Error"))
        }

        override fun onSuccess(link: String) {
            lambda(Result.Success(link))
        }
    }

    operator fun invoke(
        commands: List<String> = listOf("Silent"),
        seconds: Int = 3600,
        args: String = "",
        lambda: (Result) -> Unit = {}
    ) {
        // Kept as the latest lambda; each request still reports to its own lambda.
        this.onResult = lambda
        JedAIApiWrapperThreadSafe.getInstance().generateUrl(
            commands,
            seconds,
            args,
            callbackFor(lambda)
        )
    }
}
