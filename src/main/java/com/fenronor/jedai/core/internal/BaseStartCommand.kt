package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.DeviceProperties

/** Base of the start commands (EncodedStartIntent); keeps what it is given. */
open class BaseStartCommand(
    private val activityHandler: ActivityHandler,
    private val timerHandle: TimerHandle,
    private val externalIdProvider: ExternalIdProvider,
    private val deviceProperties: DeviceProperties,
)
