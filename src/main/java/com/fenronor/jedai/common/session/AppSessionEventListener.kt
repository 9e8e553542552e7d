/*
 * Callback that receives AppSessionEvent instances, whether Start, Update or End.
 */
package com.fenronor.jedai.common.session

interface AppSessionEventListener {
	fun onEvent(event: AppSessionEvent)
}
