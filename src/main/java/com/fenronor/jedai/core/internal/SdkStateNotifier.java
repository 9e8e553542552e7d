package com.fenronor.jedai.core.internal;

/** Notifies SDK state changes; supplied by the host through CoreDependencies. */
public interface SdkStateNotifier {
}
