package com.fenronor.jedai.core.internal;

/** Built by ForegroundStatus_Factory; holds nothing. */
public final class ForegroundStatus {
    public ForegroundStatus() {
    }
}
