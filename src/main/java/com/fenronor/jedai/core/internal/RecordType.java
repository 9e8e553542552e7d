package com.fenronor.jedai.core.internal;

/** Kinds of recorded log lines; a line starts with its kind's name. */
public enum RecordType {
    getId,
    PlaceV1$Manifest,
    getSize1,
    clearSize1,
    getDefaultInstance,
    clearVersion,
    setVersion,
    parseDelimitedFrom,
    parser,
    PlaceV1$Place
}
