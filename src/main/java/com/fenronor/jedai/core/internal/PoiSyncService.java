package com.fenronor.jedai.core.internal;

/** Syncs personal POIs; provided by JedAIApiModule from a PoiSyncHandler. */
public interface PoiSyncService {
}
