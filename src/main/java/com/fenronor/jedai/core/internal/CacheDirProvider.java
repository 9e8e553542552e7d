package com.fenronor.jedai.core.internal;

/** Supplies the SDK's cache directory. */
public interface CacheDirProvider {
}
