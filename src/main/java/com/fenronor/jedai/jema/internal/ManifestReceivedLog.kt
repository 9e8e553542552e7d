/*
 * Fixed log message, produced on invoke, announcing that the campaigns manifest arrived.
 */
package com.fenronor.jedai.jema.internal

class ManifestReceivedLog : () -> String {
        override fun invoke(): String {
            return "Campaigns manifest received."
        }
    }
