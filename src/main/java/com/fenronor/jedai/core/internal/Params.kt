package com.fenronor.jedai.core.internal

/** The request parameters a task is enabled with (for location tasks, [LocationParams]). */
typealias Params = Distinguishable
