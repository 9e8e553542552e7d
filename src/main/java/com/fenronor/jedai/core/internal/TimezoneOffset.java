package com.fenronor.jedai.core.internal;

/** Built by TimezoneOffsetFactory; takes no dependencies. */
public final class TimezoneOffset {
}
