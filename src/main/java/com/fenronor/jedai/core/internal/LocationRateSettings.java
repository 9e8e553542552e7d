package com.fenronor.jedai.core.internal;

/** Location rate settings; supplied by the host through CoreDependencies. */
public interface LocationRateSettings {
}
