/*
 * Empty final class that declares no fields or methods.
 */
package com.fenronor.jedai.jema.internal;

public final class JemaEndpointModule {
}
