/*
 * Holds the SQL for the Resource table, where each Name/Type/Class/Source combination may appear
 * only once. SQLite treats NULLs as distinct in UNIQUE constraints, so rows with a NULL column are
 * not deduplicated.
 */
package com.fenronor.jedai.common.contracts

object ResourceContract {

    const val CREATE_RESOURCE_TABLE_72 = """
          CREATE TABLE IF NOT EXISTS Resource (
                Name TEXT,
                Type TEXT,
                Class TEXT,
                Source TEXT,
                UNIQUE (Name, Type, Class, Source)
                );
        """
    /**
     * Four statements, one per column, each built by Utils.getCreateIndexesQuery.
     */
    val CREATE_INDEXES_RESOURCE_TABLE_72 = arrayOf(
        Utils.getCreateIndexesQuery("Resource", "Name"), Utils.getCreateIndexesQuery("Resource", "Type"), Utils.getCreateIndexesQuery(
            "Resource", "Class"),
        Utils.getCreateIndexesQuery("Resource", "Source")
    )
}
