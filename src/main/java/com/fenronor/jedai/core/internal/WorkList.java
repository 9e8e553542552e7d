package com.fenronor.jedai.core.internal;

/** The reader list ListProcessorFactory_Factory hands to ListProcessorFactory; read for no members. */
public interface WorkList extends ReaderList {
}
