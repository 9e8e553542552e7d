package com.fenronor.jedai.core.internal;

/** Notifies the service; supplied by the host through CoreDependencies. */
public interface ServiceNotifier {
}
