package com.fenronor.jedai.core.internal;

/** Office records. */
public final class OfficeDatabase {
    private OfficeDatabase() {
    }

    /** One stored office. */
    public interface Record {
    }
}
