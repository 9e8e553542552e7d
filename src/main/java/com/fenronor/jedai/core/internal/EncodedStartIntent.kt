/*
 * Adds no members of its own and passes all four constructor arguments unchanged to
 * BaseStartCommand, whose behavior it inherits.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.DeviceProperties

class EncodedStartIntent(
    activityHandler: ActivityHandler,
    db: TimerHandle,
    externalIdProvider: ExternalIdProvider,
    deviceProperties: DeviceProperties,
) : BaseStartCommand(activityHandler, db, externalIdProvider, deviceProperties)
