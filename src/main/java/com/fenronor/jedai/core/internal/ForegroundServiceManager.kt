package com.fenronor.jedai.core.internal

/** Dagger module of ForegroundServiceState.Start and .Finalization: provides the Entries as the type asked for. */
class ForegroundServiceManager {
    fun provideSdkStateListener(entries: Entries): SdkStateListener = entries

    fun provideAlarmWakeupReceiverCompanion(entries: Entries): AlarmWakeupReceiver.Companion = entries
}
