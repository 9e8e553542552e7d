/*
 * Empty final class; no fields or methods are declared in it.
 */
package com.fenronor.jedai.jema.internal;

public final class JemaArtifactModule {
}
