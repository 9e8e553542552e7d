package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Bound by its modules as the ReadableDatabase and the DatabaseApi it extends. */
public interface DatabaseSource extends ReadableDatabase, DatabaseApi {
}
