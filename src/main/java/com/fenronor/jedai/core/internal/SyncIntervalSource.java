package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Bound by its module as the SystemTime it extends. */
public interface SyncIntervalSource extends SystemTime {
}
