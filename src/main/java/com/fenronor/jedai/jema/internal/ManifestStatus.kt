package com.fenronor.jedai.jema.internal

/** Outcome of a manifest or artifact sync. */
internal enum class ManifestStatus { CHANGED, NOT_CHANGED, NOT_AVAILABLE, ERROR }
