package com.fenronor.jedai.core.internal

// EncryptedStrings names the timer types it picks between by these names.
typealias DeferredFactory = DefaultTimerFactory
typealias DeferredTimerFactory = PlaybackTimerFactory
typealias DeferredTimerHandle = PlaybackTimerHandle
