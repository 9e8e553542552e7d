package com.fenronor.jedai.core.internal

/** Whether the device is in doze (idle) mode. */
sealed class DozeState {
    class Active(val flags: Byte) : DozeState()
    class Inactive(val flags: Byte) : DozeState()
}
