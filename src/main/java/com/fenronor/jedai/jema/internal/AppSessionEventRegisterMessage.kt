/*
 * Supplies the log text announcing registration of the AppSessionEvent listener.
 */
package com.fenronor.jedai.jema.internal

internal object AppSessionEventRegisterMessage : () -> String {
    override fun invoke(): String = "about to register event listener: [AppSessionEvent]"
}
