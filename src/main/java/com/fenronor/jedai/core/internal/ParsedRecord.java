package com.fenronor.jedai.core.internal;

/** A record read back from one line of a recorded log; RecordParser hands out each kind under this type. */
public interface ParsedRecord {
}
