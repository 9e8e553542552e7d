package com.fenronor.jedai.core.internal;

/** Instance provided by InstanceModule. */
public interface Instance {
}
