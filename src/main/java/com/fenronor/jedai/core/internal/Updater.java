package com.fenronor.jedai.core.internal;

/** Updater provided from device properties. */
public interface Updater {
}
