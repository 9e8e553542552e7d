package com.fenronor.jedai.core.internal

/**
 * Supplies a read-only empty list each time it is invoked.
 */
private object EmptyListSupplier : () -> List<*> {
    override fun invoke() = emptyList<Any>()
}
