package com.fenronor.jedai.core.internal

/** Source of the clients a [DefaultListenerRegistry] keeps. */
interface RegistryStorage
