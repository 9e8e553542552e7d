package com.fenronor.jedai.core.internal;

/** Support a {@link BaseNotifier} is built with. */
public interface NotifierSupport {
}
