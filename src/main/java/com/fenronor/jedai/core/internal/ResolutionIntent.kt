package com.fenronor.jedai.core.internal

/** Intent of a resolution, handed to [ResolutionBase]. */
interface ResolutionIntent
