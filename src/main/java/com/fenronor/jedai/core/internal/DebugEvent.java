/*
 * Builds a DATA value from a pair of long bounds, named from and to.
 */
package com.fenronor.jedai.core.internal;

public interface DebugEvent<DATA>
{
    DATA create(final long from, final long to);
}
