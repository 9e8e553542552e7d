/*
 * Internal contract for adding and removing message listeners and for pushing a new Message to be
 * delivered to them.
 */
package com.fenronor.jedai.fenronor_api.event_emitter

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.model.Message

internal interface SdkFacadeEventEmitter {

    fun setMessageListener(listener: FenronorSdkMessageListener)
    fun removeMessageListener(listener: FenronorSdkMessageListener)
    fun onNewMessage(message: Message)
}
