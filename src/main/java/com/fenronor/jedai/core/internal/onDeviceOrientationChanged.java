package com.fenronor.jedai.core.internal;

/** Type carried by the classes that name it (getIntegrationLogger, error); they read no members of it. */
public interface onDeviceOrientationChanged {
}
