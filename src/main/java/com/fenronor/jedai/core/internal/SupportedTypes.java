/*
 * Holds a fixed, read-only set of the two supported integer type codes, 1032 and 1056, built once
 * at class load.
 */
package com.fenronor.jedai.core.internal;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class SupportedTypes {
    @NotNull
    public static final Set<Integer> types;

    static {
        Set<Integer> set = SetsKt.createSetBuilder();
        set.add(1032);
        set.add(1056);
        types = SetsKt.build(set);
    }
}
