package com.fenronor.jedai.core.internal;

/** The registry builder HandlerBackedAdapter is built with (SessionFactory). */
public interface AdapterBuilder extends RegistryBuilder {
}
