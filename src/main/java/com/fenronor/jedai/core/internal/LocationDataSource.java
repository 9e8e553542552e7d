package com.fenronor.jedai.core.internal;

/** Location data source; the JedAI module provides it as the LocationHistory. */
public interface LocationDataSource extends LocationHistory {
}
