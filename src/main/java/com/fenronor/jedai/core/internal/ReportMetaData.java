package com.fenronor.jedai.core.internal;

/** A {@link DatabaseHelper}, as {@link DatabaseHelperBinder} binds it. */
public interface ReportMetaData extends DatabaseHelper {
}
