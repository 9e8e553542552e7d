package com.fenronor.jedai.core.internal;

/** Supplies identifiers; exposed by the service graph. */
public interface IdProvider {
}
