package com.fenronor.jedai.core.internal;

/** The registry builder HandlerBackedAdapter is built with (HandlerBackedAdapterFactory). */
public interface AdapterBuilder extends RegistryBuilder {
}
