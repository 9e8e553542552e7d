/*
 * Fixed log message, produced on invoke, announcing a changed manifest being saved.
 */
package com.fenronor.jedai.jema.internal

object ManifestChangedLog : () -> String {
        override fun invoke(): String = "Manifest changed, saving new manifest"
    }
