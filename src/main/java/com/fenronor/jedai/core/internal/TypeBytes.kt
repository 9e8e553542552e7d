package com.fenronor.jedai.core.internal

/** Typed byte store shared by the timer-bound checks and handlers. */
interface TypeBytes
