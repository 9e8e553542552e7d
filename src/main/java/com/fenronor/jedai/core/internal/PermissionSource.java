package com.fenronor.jedai.core.internal;

/** Carried by the classes that name it; VersionSyncCheck sets its version from its version source. */
public interface PermissionSource {
    SdkTypes.Version getVersion();

    void setVersion(SdkTypes.Version version);
}
