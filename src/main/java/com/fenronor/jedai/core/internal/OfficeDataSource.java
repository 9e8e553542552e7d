package com.fenronor.jedai.core.internal;

/** Source bound as the primary-office {@link DataStore}. */
public interface OfficeDataSource extends DataStore<OfficeDatabase.Record> {
}
