/*
 * Builds a CREATE INDEX IF NOT EXISTS statement for a table and a comma-separated column list,
 * with the commas removed from the index name; table T with "a,b" gives CREATE INDEX IF NOT EXISTS
 * T_ab_IDX ON T (a,b);.
 */
package com.fenronor.jedai.common.contracts;

import java.util.Locale;

final class Utils {
    private static final String CREATE_INDEX_QUERY = "CREATE INDEX IF NOT EXISTS %s_%s_IDX ON %s (%s);";

    public static String getCreateIndexesQuery(String tableName, String indexNames){
        String indexName = indexNames.replace(",", "");
        return String.format(Locale.ENGLISH, CREATE_INDEX_QUERY, tableName, indexName, tableName , indexNames);
    }
}
