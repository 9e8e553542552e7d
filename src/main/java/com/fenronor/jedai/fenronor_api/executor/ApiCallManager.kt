package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import org.koin.core.qualifier.Qualifier

internal interface ApiCallManager : SdkStateChangedListener {

    fun runAsyncIfFullyRunning(apiCall: ApiWrapper)

    fun runAsyncSafe(apiCall: ApiWrapper)
}

/**
 * Keeps the text between the last '.' and the last '$' (or the end, when no '$' follows it, as for an
 * object), then turns any remaining '$' into "::". For example, "a.b.Foo$bar$1" becomes "Foo::bar".
 */
internal fun extractOperationName(scopeName: Qualifier): String =
    scopeName
        .value
        .substring(
            scopeName
                .value
                .lastIndexOf(".") + 1,
            scopeName
                .value
                .lastIndexOf("$").takeIf { it > scopeName.value.lastIndexOf(".") } ?: scopeName.value.length
        )
        .replace("$", "::")
