/*
 * Records whether the artifact with a given identifier succeeded.
 */
package com.fenronor.jedai.jema.internal

internal data class Artifact(val identifier: String, val success: Boolean)
