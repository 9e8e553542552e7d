package com.fenronor.jedai.core.internal;

/** The microsegment data source the core dependencies provide to the report factories; they read no members of it here. */
public interface InternalMsDataSource {
}
