package com.fenronor.jedai.core.internal

/** The delegate a [DelegatingBase] wraps. */
interface BaseDelegate
