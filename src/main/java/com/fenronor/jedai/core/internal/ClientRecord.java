package com.fenronor.jedai.core.internal;

import android.location.Location;

/** A recorded location with its time. */
public final class ClientRecord implements ParsedRecord {
    private final long time;
    private final Location location;
    private final boolean flag;

    public ClientRecord(long time, Location location, boolean flag) {
        this.time = time;
        this.location = location;
        this.flag = flag;
    }
}
