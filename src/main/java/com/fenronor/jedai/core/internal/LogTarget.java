package com.fenronor.jedai.core.internal;

/** Where the SDK's log output goes; {@link LogTargetProvider} is the one in use. */
public interface LogTarget {
}
