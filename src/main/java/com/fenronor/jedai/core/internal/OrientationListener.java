package com.fenronor.jedai.core.internal;

/** Listens to orientation changes; passed into the session service. */
public interface OrientationListener {
}
