/*
 * A shared no-op action that does nothing when invoked.
 */
package com.fenronor.jedai.core.internal

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
