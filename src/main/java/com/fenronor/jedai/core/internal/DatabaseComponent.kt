/*
 * Constructing it only looks up this class's logger; the database argument is not stored.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.logger.JedAILogger

class DatabaseComponent(
    database: DatabaseApi,
) {
    init {
        JedAILogger.getLogger(DatabaseComponent::class.java)
    }
}
