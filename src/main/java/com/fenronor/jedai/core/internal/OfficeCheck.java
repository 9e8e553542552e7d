package com.fenronor.jedai.core.internal;

/** Office check provided by {@link GeofenceModule}. */
public interface OfficeCheck {
}
