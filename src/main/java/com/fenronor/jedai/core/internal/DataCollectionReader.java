/*
 * Read-and-update contract over stored data-collection records, each returned paired with a
 * string.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface DataCollectionReader {
    public boolean update(@NotNull String first, String second, @NotNull String third);

    public Pair<String, DataCollectionDBModel> find(@NotNull String first, @NotNull String second);

    @NotNull
    public List<Pair<String, DataCollectionDBModel>> list(@NotNull String key);

    @NotNull
    public List<Pair<String, DataCollectionDBModel>> query(@NotNull String key, @NotNull HttpRequestHeader firstHeader, @NotNull HttpRequestHeader secondHeader);
}
