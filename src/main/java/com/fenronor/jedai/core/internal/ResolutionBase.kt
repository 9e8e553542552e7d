package com.fenronor.jedai.core.internal

/** Base of the classes built from a [ResolutionIntent]. */
open class ResolutionBase(protected val intent: ResolutionIntent)
