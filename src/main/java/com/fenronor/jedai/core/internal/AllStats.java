package com.fenronor.jedai.core.internal;

/** The stats payload exposed by the service graph and lazily injected into the API wrapper. */
public interface AllStats {
}
