package com.fenronor.jedai.core.internal

/** Receives the combined request of a [DefaultListenerRegistry]. */
interface RegistryReporter
