package com.fenronor.jedai.core.repository

import com.fenronor.jedai.core.storage.database.DatabaseHelper

/** Open helper that DatabaseModule binds as the core's [DatabaseHelper]. */
interface JedAIDBOpenHelper : DatabaseHelper
