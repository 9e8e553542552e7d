package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.database.DatabaseHelper;

/** Dagger module of LocationCallback: provides the CommonStatusCodes open helper as the DatabaseHelper. */
public final class removeDeviceOrientationUpdates {
    public DatabaseHelper getVersion(CommonStatusCodes helper) {
        return helper;
    }
}
