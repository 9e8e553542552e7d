/*
 * Orders File objects by modification time, oldest first. File.lastModified returns 0 for a
 * missing file, so such files sort to the front.
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileLastModifiedComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((File) first).lastModified(), ((File) second).lastModified());
    }
}
