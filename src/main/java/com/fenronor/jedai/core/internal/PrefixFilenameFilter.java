/*
 * Keeps file names that start with the stored prefix and ignores the directory argument.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter
implements FilenameFilter {
    private String prefix;

    public PrefixFilenameFilter(String string) {
        this.prefix = string;
    }

    @Override
    public final boolean accept(File file, String string) {
        // A null prefix makes startsWith throw NullPointerException.
        return string.startsWith(this.prefix);
    }
}
