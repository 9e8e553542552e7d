/*
 * Builds a log message, only when invoked, that names the microsegment stats types about to be
 * added.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.stats.Stats

class AddMicrosegmentsLogLambda(private val microsegments: List<Stats.Type>): () -> String
{
    override fun invoke(): String
    {
        return "About to add the following microsegments: $microsegments"
    }
}
