package com.fenronor.jedai.core.internal

/** Base of the classes that wrap a [BaseDelegate]. */
open class DelegatingBase(protected val delegate: BaseDelegate)
