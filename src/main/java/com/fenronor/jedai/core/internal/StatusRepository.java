/*
 * Contract for a store of status entries reached by string name or key, numeric id, StatusOption,
 * StatusCondition or predicate, with StatusRecord entries writable and readable between long start
 * and end bounds. The boolean results of the write and remove methods report an outcome whose
 * meaning is set by implementations.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface StatusRepository {
    long idOf(String name);

    boolean isEnabled(String variantKey);

    boolean contains(@NotNull StatusOption geofence);

    @NotNull
    List<StatusOption> optionsFor(String variantKey);

    boolean put(@NotNull StatusRecord location);

    boolean removeValues(String uniqueId);

    @NotNull
    List<StatusRecord> rangeOf(long start, long end);

    void reload();

    boolean removeKey(String status);

    boolean clear();

    String valueOf(String name);

    long nextId();

    boolean hasId(long status);

    boolean isOn(@NotNull StatusCondition permission);

    boolean containsIf(@NotNull Function0<Boolean> predicate);

    @NotNull
    List<String> keysOf(String id);

    @NotNull
    List<String> valuesOf(String key);
}
