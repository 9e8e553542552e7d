package com.fenronor.jedai.core.internal;

/** Zips files; supplied by the host through CoreDependencies. */
public interface ZipArchiver {
}
