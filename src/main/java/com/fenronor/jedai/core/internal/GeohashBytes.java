package com.fenronor.jedai.core.internal;

/** Built by GeohashBytesFactory; keeps the id source and the geohash source. */
public final class GeohashBytes {
    private final IdSource idSource;
    private final GeohashSource geohashSource;

    public GeohashBytes(IdSource idSource, GeohashSource geohashSource) {
        this.idSource = idSource;
        this.geohashSource = geohashSource;
    }
}
