package com.fenronor.jedai.plugin.utils;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

/**
 * The factory of the JedAI database helper which provides an access to the JedAI database.
 */
public class JedAIDatabaseFactory {
    /**
     * Returns the helper from the shared thread-safe API wrapper instance.
     */
    public DatabaseHelper getReadableDatabase() {
        return JedAIApiWrapperThreadSafe.getInstance().getJedAIDatabaseHelper();
    }
}
