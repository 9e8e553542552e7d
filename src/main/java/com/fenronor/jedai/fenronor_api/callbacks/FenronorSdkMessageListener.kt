/*
 * Listener called with each Message; the facade emitter invokes it on the main dispatcher.
 */
package com.fenronor.jedai.fenronor_api.callbacks

import com.fenronor.jedai.fenronor_api.model.Message

interface FenronorSdkMessageListener {
    fun onNewMessage(message: Message)
}
