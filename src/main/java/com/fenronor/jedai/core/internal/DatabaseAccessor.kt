package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper

/** Base of the classes that work on the SDK database and log through their own logger. */
abstract class DatabaseAccessor(protected val database: DatabaseHelper) {
    abstract val logger: JedAILogger
}
