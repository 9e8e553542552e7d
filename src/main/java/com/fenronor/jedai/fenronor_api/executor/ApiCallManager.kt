package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import org.koin.core.qualifier.Qualifier

internal interface ApiCallManager : SdkStateChangedListener {

    fun runAsyncIfFullyRunning(apiCall: ApiWrapper)

    fun runAsyncSafe(apiCall: ApiWrapper)
}

/**
 * Keeps the text between the last '.' and the last '$', then turns any remaining '$' into "::".
 * For example, "a.b.Foo$bar$1" becomes "Foo::bar". The value needs a '$' after its last '.'.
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
                .lastIndexOf("$")
        )
        .replace("$", "::")
