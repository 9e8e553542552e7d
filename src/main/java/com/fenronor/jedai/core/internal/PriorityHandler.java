package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

/** Built by PriorityFactory; keeps the database helper, the BLE usability and the clock. */
public final class PriorityHandler {
    private final DatabaseHelper databaseHelper;
    private final BleUsability bleUsability;
    private final SystemTime systemTime;

    public PriorityHandler(DatabaseHelper databaseHelper, BleUsability bleUsability, SystemTime systemTime) {
        this.databaseHelper = databaseHelper;
        this.bleUsability = bleUsability;
        this.systemTime = systemTime;
    }
}
