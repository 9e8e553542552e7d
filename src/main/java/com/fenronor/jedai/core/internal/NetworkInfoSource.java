package com.fenronor.jedai.core.internal;

/** Source of network information; supplied by the host through CoreDependencies. */
public interface NetworkInfoSource {
}
