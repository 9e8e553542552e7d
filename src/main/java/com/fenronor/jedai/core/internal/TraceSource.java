package com.fenronor.jedai.core.internal;

/** The message task source that MessageWorkerC_Factory hands to MessageWorkerC; it reads no members of it. */
public interface TraceSource extends MessageTaskSource {
}
