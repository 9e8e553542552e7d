package com.fenronor.jedai.jema.internal

/**
 * Each property reads the store on every access, and nothing is cached here.
 */
internal class JemaUrlFactoryImpl(
    private val jemaEndpointDataSource: StringStore
) : AppConfig {

    override val apiKey: String
        get() = jemaEndpointDataSource.getFirstValue()

    override val appId: String
        get() = jemaEndpointDataSource.getSecondValue()

    override val projectId: String
        get() = jemaEndpointDataSource.getThirdValue()
}
