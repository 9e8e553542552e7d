/*
 * Callback interface that receives PnsEvent objects through onPnsEvent.
 */
package com.fenronor.jedai.common.pns

interface PnsEventListener {
    fun onPnsEvent(event: PnsEvent)
}
