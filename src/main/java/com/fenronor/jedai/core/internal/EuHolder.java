package com.fenronor.jedai.core.internal;

/** Holds the EU (data region) state; exposed by the service graph. */
public interface EuHolder {
}
