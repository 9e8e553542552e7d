/*
 * Creates a Koin application, runs the optional declaration on it, then creates eager instances.
 */
package koin

import org.koin.core.KoinApplication

fun koinApplication(
    appDeclaration: (KoinApplication.() -> Unit)?
): KoinApplication {
    val application = KoinApplication.init()
    appDeclaration?.invoke(application)
    application.createEagerInstances()
    return application
}
