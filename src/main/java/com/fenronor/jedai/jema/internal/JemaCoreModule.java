/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.fenronor.jedai.jema.internal;

public final class JemaCoreModule {}
