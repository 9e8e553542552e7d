package com.fenronor.jedai.core.internal;

/** Listens to SDK state; passed to the foreground service states. */
public interface SdkStateListener {
}
