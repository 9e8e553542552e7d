package com.fenronor.jedai.core.internal

/** A dependency handed out by [CancellationTokenSource.checkUsable]. */
interface Dependency
