/*
 * Named string constants, grouped in one object, for qualifying dependency bindings.
 */
package com.fenronor.jedai.fenronor_api.di

internal object Qualifiers {
    const val META_DATA = "MetaData"
    const val WORKER_THREAD_HANDLER = "WorkerHandler"
    const val API_KEY_VALIDATOR = "ApiKeyValidator"
}
