package com.fenronor.jedai.core.internal;

/** The network data implementation NetworkModule binds. */
public final class NetworkDataImpl implements NetworkData {
}
