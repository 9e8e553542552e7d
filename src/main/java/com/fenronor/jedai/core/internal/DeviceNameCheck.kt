/*
 * Answers the base class's verify step with deviceProperties.isEligible(), while updating a
 * companion counter shared by all instances.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.DeviceProperties

class DeviceNameCheck(
        serverErrorCatcher: ErrorCause,
        authErrorCatcher: TimerHandle,
        permissionErrorCatcher: TypeBytes,
        private val deviceProperties: DeviceProperties

) :
        ByteStringBase(serverErrorCatcher, authErrorCatcher, permissionErrorCatcher)
{

    // rolling branch state shared by all instances
    companion object {
        private var flowStep: Int = 1
        private var flowState: Int = 0
    }

    /**
     * flowStep is never reassigned in this class, so it stays 1: step is always 82, flowState
     * becomes 82, and the even branch runs.
     */
    override fun verify(): Boolean {
        val step = flowStep + 81
        flowState = step % 128
        val result: Boolean
        if (step % 2 != 0) {
            result = deviceProperties.isEligible()
            // an odd step fails with an ArithmeticException
            99 / 0
        } else {
            result = deviceProperties.isEligible()
        }
        return result
    }
}
