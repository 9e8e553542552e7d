/*
 * Singleton that supplies the fixed log message written before the campaign manifest is processed.
 */
package com.fenronor.jedai.jema.internal

object ProcessManifestLogLambda: () -> String
{
    override fun invoke(): String
    {
        return "about to process the campaign manifest"
    }
}
