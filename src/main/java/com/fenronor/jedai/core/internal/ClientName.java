package com.fenronor.jedai.core.internal;

/** Client name, used as a {@link HandlerName}. */
public interface ClientName extends HandlerName {
}
