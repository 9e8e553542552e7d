/*
 * Creates a Module and runs the declaration block on it before returning it.
 */
package koin

import org.koin.core.module.Module

fun module(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit,
): Module {
    val module = Module(createdAtStart)
    moduleDeclaration(module)
    return module
}
