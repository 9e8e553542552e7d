package com.fenronor.jedai.core.internal;

/** Base of the event sinks EventSinkModule binds; subclasses do the handling. */
public abstract class EventSinkImpl<T> implements EventSink<T> {
}
