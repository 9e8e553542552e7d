package com.fenronor.jedai.core.internal;

/** A status row as the status readers build it; they set no fields of it. */
public class StatusRecord {
}
