/*
 * Declares a lookup that gives FValue lists under sorted integer keys, and one that reduces such a
 * list to a long.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;
import java.util.SortedMap;

import org.jetbrains.annotations.NotNull;

public interface QValues
{
    SortedMap<Integer, List<FValue>> getQValues(final long calcLong, final long timePeriod);

    long getQValue(final int scan, @NotNull List<FValue> fvalue);
}
