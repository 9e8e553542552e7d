package com.fenronor.jedai.core.internal

import android.content.SharedPreferences
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.service.JedAITask

/** Built by BinaryPayloadExecutorFactory; keeps the eight dependencies it is given. */
class BinaryPayloadExecutor(
    private val preferences: SharedPreferences,
    private val databaseApi: DatabaseApi,
    private val syncExecutor: SyncExecutor,
    private val requestIdGenerator: RequestIdGenerator,
    private val systemTime: SystemTime,
    private val methodMapper: RequestMethodMapper,
    private val task: JedAITask,
    private val sessionSource: SessionSource
)
