package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.common.LinkGeneratorCallback
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class GenerateLink {

    var onResult: (Result) -> Unit = {}

    /**
     * One shared callback forwards to whatever onResult holds when the SDK replies.
     */
    val callback: LinkGeneratorCallback = object : LinkGeneratorCallback {
        override fun onFailure(throwable: Throwable) {
            onResult(Result.Error(throwable.message ?: "Unknown Error"))
        }

        override fun onSuccess(link: String) {
            onResult(Result.Success(link))
        }
    }

    operator fun invoke(
        commands: List<String> = listOf("Silent"),
        seconds: Int = 3600,
        args: String = "",
        lambda: (Result) -> Unit = {}
    ) {
        // This is replaced on every call, so an earlier pending request reports to the newest
        // lambda.
        this.onResult = lambda
        JedAIApiWrapperThreadSafe.getInstance().generateUrl(
            commands,
            seconds,
            args,
            callback
        )
    }
}
