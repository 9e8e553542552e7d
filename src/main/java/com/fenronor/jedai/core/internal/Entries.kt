package com.fenronor.jedai.core.internal

/** The SDK-state listener that also takes the snapshot-report handlers (ForegroundServiceManager provides it as either). */
interface Entries : SdkStateListener, AlarmWakeupReceiver.Companion
