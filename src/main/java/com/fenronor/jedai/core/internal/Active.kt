package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.reporter.MetaDataGenerator

/** Built by ForegroundServiceState.Stop from its providers; keeps what it is given. */
class Active(
    private val context: Context,
    private val metaDataGenerator: MetaDataGenerator,
    private val timeRanges: TimeRanges,
    private val serviceStopper: ServiceStopper,
    private val batteryModeStateReceiver: BatteryModeStateReceiver,
    private val sdkStateListener: SdkStateListener,
)
