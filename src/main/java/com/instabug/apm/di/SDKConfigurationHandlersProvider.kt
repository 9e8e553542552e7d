package com.instabug.apm.di

import com.instabug.apm.configuration.ConfigurationHandler

/**
 * The [ConfigurationHandler]s lazily initialized, ensuring that they are only created when accessed for the first time.
 *
 */
class SDKConfigurationHandlersProvider : Provider<Array<ConfigurationHandler>> {
    /**
     * The default lazy is synchronized, so concurrent first calls still build the handlers once.
     */
    private val handlers by lazy(handlersInitializer)
    override fun invoke(): Array<ConfigurationHandler> = handlers
}
