package com.fenronor.jedai.core.internal;

/** What {@link InternalApiModule} provides from the internal API. */
public interface ApiDependency {
}
