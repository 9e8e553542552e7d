package com.fenronor.jedai.core.internal

/** A client of a [DefaultListenerRegistry]. */
interface RegistryListener
