/*
 * Subclass of SendErrorHandler that forwards its three constructor arguments unchanged and adds
 * nothing.
 */
package com.fenronor.jedai.core.internal

class MessageInfo(extension: MessageExtension, timerHandle: TimerHandle, typeBytes: TypeBytes):
    SendErrorHandler(extension, timerHandle, typeBytes)
