package com.fenronor.jedai.core.internal;

/** Home check provided by {@link GeofenceModule}. */
public interface HomeCheck {
}
