package com.fenronor.jedai.core.internal;

/** POI resolve data handed to the service component builder. */
public interface FenronorPoiResolveData {
}
