package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.storage.database.DatabaseHelper

// Types that DatabaseModule binds to the interfaces the core depends on; their users call no members on them.

interface ConfigApi

interface ConfigApiImpl : ConfigApi

interface StorageApi

interface StorageApiImpl : StorageApi

interface DatabaseApiImpl : DatabaseApi

interface SecondaryDatabaseApi : DatabaseApi

interface DatabaseHelperImpl : DatabaseHelper

/** Built by DatabaseModule from its data source. */
class DataRepository(val source: DataSource)
