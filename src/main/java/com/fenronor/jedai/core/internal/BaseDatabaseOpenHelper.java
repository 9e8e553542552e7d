/*
 * Keyed store contract: values of type T are put singly or in bulk, fetched or removed by key K,
 * listed, checked for entries and cleared.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BaseDatabaseOpenHelper<T, K> {
	void put(T t);

	@NotNull
	List<T> values();

	void putAll(@NotNull List<? extends T> reports);

	T get(K key);

	void remove(K key);

	boolean hasEntries();

	void clear();
}
