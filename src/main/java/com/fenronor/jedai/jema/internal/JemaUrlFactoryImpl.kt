/*
 * Implements AppConfig by reading the api key, app id and project id from the first, second and
 * third StringStore values on every call.
 */
package com.fenronor.jedai.jema.internal

internal class JemaUrlFactoryImpl(
    private val jemaEndpointDataSource: StringStore
) : AppConfig {

    override fun getApiKey(): String = jemaEndpointDataSource.getFirstValue()

    override fun getAppId(): String = jemaEndpointDataSource.getSecondValue()

    override fun getProjectId(): String = jemaEndpointDataSource.getThirdValue()
}
