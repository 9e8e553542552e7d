package com.fenronor.jedai.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BaseDatabaseOpenHelper<T, K> {
	void add(T t);

	@NotNull
	List<T> getAll();

	void setAll(@NotNull List<? extends T> reports);

	T remove(K key);

	void select(K key);

	boolean clearAll();

	void open();
}
